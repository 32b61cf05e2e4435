// Stand-in for Firebase Authentication's AuthResult under the name the code uses: the result of a
// sign-in or sign-up, whose user the code reads from FirebaseAuth.getCurrentUser().
package unnamed;

/**
 * Lacks AuthResult's getUser().
 */
public class SignInResult {
}
