/*
 * Signs up a new account through AuthManager, and on success keeps the chosen gender and saves the
 * user's row before telling the view it is done.
 */
package unnamed;

import com.google.common.base.Preconditions;

/**
 * Makes a new account; on success the chosen gender is stored ("GENDER") and the user's row is
 * written, with the app's language.
 */
public class RegistrationPresenter {

    public final AuthManager authManager;
    public final LanguageRepository users;
    public final KeyValueStore preferences;
    public final RegistrationView view;

    public RegistrationPresenter(AuthManager authManager, LanguageRepository users, KeyValueStore preferences, RegistrationView view) {
        // Each dependency is checked, so a null one throws here rather than at registration.
        this.authManager = Preconditions.checkNotNull(authManager);
        this.users = Preconditions.checkNotNull(users);
        this.preferences = Preconditions.checkNotNull(preferences);
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    public void register(final String email, String password, final String gender) {
        view.setLoading(true);
        authManager.signUp(email, password, new SignUpCallback() {
            @Override
            public void onSuccess(String userId) {
                // Stored first, so the gender is in preferences before the row is saved; the row
                // takes its language from the "LANG" preference and leaves its last two fields
                // null.
                preferences.putString("GENDER", gender);
                users.saveProfile(new Language(userId, email, preferences.getString("LANG"), gender, null, null));
                view.setLoading(false);
                view.onComplete();
            }

            @Override
            public void onFailure(String code) {
                view.setLoading(false);
                view.showError(code);
            }
        });
    }
}
