package unnamed;

import android.util.Patterns;

/**
 * Checks of the sign-in and registration forms.
 */
public final class InputValidator {

    // The shortest password the sign-in service accepts.
    public static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isValidEmail(String email) {
        // A null email throws NullPointerException.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // Counts UTF-16 chars, not code points; a null password throws NullPointerException.
        return password.length() >= MIN_PASSWORD_LENGTH;
    }
}
