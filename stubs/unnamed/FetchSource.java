// Stand-in for Cloud Firestore's Source under the name the code uses: where a read is served from.
package unnamed;

/**
 * Has no DEFAULT, unlike Firestore's Source.
 */
public enum FetchSource {
    SERVER,
    CACHE
}
