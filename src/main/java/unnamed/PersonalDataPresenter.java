/*
 * Turns the dialog's requests into AuthManager calls and reports each outcome back to the dialog.
 * After an e-mail change succeeds, it loads the user's profile and saves a copy with the new
 * e-mail, keeping the profile's other fields.
 */
package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Changes the account's e-mail or password through AuthManager, which first signs in again with
 * the current password. The user's row takes the new e-mail too.
 */
public class PersonalDataPresenter {

    public final AuthManager authManager;
    public final LanguageRepository users;
    public final PersonalDataDialog view;

    public PersonalDataPresenter(AuthManager authManager, LanguageRepository users, PersonalDataDialog view) {
        this.authManager = checkNotNull(authManager);
        this.users = checkNotNull(users);
        this.view = checkNotNull(view);
        // The dialog's action button calls back into this presenter, so the dialog must hold it
        // before that button is pressed.
        view.setPresenter(this);
    }

    public void changeEmail(String password, final String email) {
        authManager.changeEmail(password, email, new EmailChangeCallback() {
            @Override
            public void onSuccess() {
                // The dialog is told of success as soon as the profile load has been started, not
                // after the save ends. A profile that fails to load keeps its old e-mail.
                users.loadProfile(authManager.getUserId(), new ApiCallbacks.Callback() {
                    @Override
                    public void onProfileLoaded(Language profile) {
                        users.saveProfile(new Language(profile.getUserId(), email, profile.getLocale(), profile.getGender(), profile.getMorningTime(), profile.getEveningTime()));
                    }

                    @Override
                    public void onProfileError() {
                    }
                });
                view.onEmailChanged(email);
            }

            @Override
            public void onFailure(String code) {
                view.showError(code);
            }
        });
    }

    public void changePassword(String password, String newPassword) {
        authManager.changePassword(password, newPassword, new PasswordChangeCallback() {
            @Override
            public void onSuccess() {
                view.onPasswordChanged();
            }

            @Override
            public void onFailure(String code) {
                view.showError(code);
            }
        });
    }
}
