package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Saves the gender chosen in the dialog as the user's row and "GENDER", from which the practices
 * take their texts.
 */
public class GenderPresenter {

    public final AuthManager authManager;
    public final LanguageRepository users;
    public final KeyValueStore preferences;
    public final GenderDialog view;

    public GenderPresenter(AuthManager authManager, AppExecutors executors, LanguageRepository users, KeyValueStore preferences, GenderDialog view) {
        this.authManager = checkNotNull(authManager);
        this.users = checkNotNull(users);
        this.preferences = checkNotNull(preferences);
        this.view = checkNotNull(view);
        // Creating the presenter also shows the dialog, through setPresenter.
        view.setPresenter(this);
    }

    public void start() {
        // Null when no gender was ever saved.
        view.showGender(preferences.getString("GENDER"));
    }

    // As with the language, the rest of the user's row is kept, and an error changes nothing.
    public void saveGender(final String gender) {
        users.loadProfile(authManager.getUserId(), new ApiCallbacks.Callback() {
            @Override
            public void onProfileLoaded(Language profile) {
                // The arguments follow the Language constructor's order, and only the gender is
                // replaced.
                users.saveProfile(new Language(profile.getUserId(), profile.getEmail(), profile.getLocale(), gender, profile.getMorningTime(), profile.getEveningTime()));
                // saveProfile only queues the write, so the preference and the view change before
                // the row is written.
                preferences.putString("GENDER", gender);
                view.onGenderSaved(gender);
            }

            @Override
            public void onProfileError() {
                view.showError();
            }
        });
    }
}
