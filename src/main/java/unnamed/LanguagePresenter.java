/*
 * Presenter for choosing the app language. It registers itself with the view on construction and,
 * on start, shows the language stored under "LANG". A selection equal to the stored value just
 * closes the screen. Any other selection loads the user's profile, saves a copy carrying the new
 * language, stores that language under "LANG" and tells the view to apply it. The view shows
 * loading from the start of a selection and hides it on every path.
 */
package unnamed;

import com.google.common.base.Preconditions;

public class LanguagePresenter implements LanguagePresenterContract {
    public final AuthManager settings;
    public final KeyValueStore preferences;
    public final LanguageRepository repository;
    public final LanguageView view;

    public LanguagePresenter(AuthManager settings, LanguageRepository repository, KeyValueStore preferences, LanguageView view) {
        this.settings = Preconditions.checkNotNull(settings);
        this.repository = Preconditions.checkNotNull(repository);
        this.preferences = Preconditions.checkNotNull(preferences);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
     }

    @Override
    public void start() {
        this.loadLanguage();
    }

    public final void loadLanguage() {
        String text = this.preferences.getString("LANG");
      this.view.showLanguage(text);
    }

    @Override
     public void selectLanguage(final String language) {
         this.view.setLoading(true);

         // Picking the current language makes no profile call at all.
         if (this.preferences.getString("LANG").equals(language)) {
             this.view.setLoading(false);
              this.view.close();
          } else {
             String uid = this.settings.getUserId();
              this.repository.loadProfile(uid, new ApiCallbacks.Callback() {
                 @Override
                 public void onProfileLoaded(Language profile) {
                      // Every other profile field is copied unchanged, so only the language
                      // differs; the preference is written after saveProfile returns.
                      LanguagePresenter.this.repository.saveProfile(new Language(profile.getUserId(), profile.getEmail(), language, profile.getGender(), profile.getMorningTime(), profile.getEveningTime()));
                     LanguagePresenter.this.preferences.putString("LANG", language);
                     LanguagePresenter.this.view.setLoading(false);
                     LanguagePresenter.this.view.applyLanguage(language);
               }

                 @Override
                 public void onProfileError() {
                     LanguagePresenter.this.view.setLoading(false);
                          LanguagePresenter.this.view.showError();
                 }
             });
         }
     }
}
