package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

/**
 * Shows the user's settings and opens what each row leads to; each row's method is named after
 * the row's id.
 */
public class SettingsPresenter {

    public final AuthManager authManager;
    public final KeyValueStore preferences;
    public final SettingsView view;

    public SettingsPresenter(BackupManager backupManager, AuthManager authManager, FirebasePracticesRepository practicesRepository,
                             AppExecutors executors, KeyValueStore preferences, LanguageRepository users, SettingsView view) {
        // Each checkNotNull throws NullPointerException on null, so a presenter is never built
        // half set.
        this.authManager = checkNotNull(authManager);
        this.preferences = checkNotNull(preferences);
        this.view = checkNotNull(view);
        // Called last, so the view can call back into a fully set presenter.
        view.setPresenter(this);
    }

    /**
     * The e-mail goes to the row the view calls the name row, and whether it is verified to its city
     * lock row; the view's e-mail and password rows hold the evening reminder and the overview.
     */
    public void start() {
        // Arguments are positional: gender, e-mail, verified flag, two nulls, reminder sound,
        // repeat flag, language and null. The parameter names of showProfile do not describe these
        // values. The preference keys must match the keys the settings are saved under.
        view.showProfile(preferences.getString("GENDER"), authManager.getEmail(), authManager.isEmailVerified(), null, null,
                preferences.getString("NOTIF_SOUND"), preferences.getBoolean("NOTIF_SOUND_REPEAT"), preferences.getString("LANG"), null);
    }

    public void onGenderSettingClicked() {
        view.openGenderDialog();
    }

    public void onLanguageSettingClicked() {
        view.onLanguageClick();
    }

    // The reminder sound.
    public void onWallpaperSettingClicked() {
        view.openSoundDialog();
    }

    // The morning reminder.
    public void onNotificationsSettingClicked() {
        view.openMorningReminder();
    }

    // The evening reminder.
    public void onEmailSettingClicked() {
        view.openEveningReminder();
    }

    // The backup.
    public void onPhoneNumberSettingClicked() {
        view.openBackup();
    }

    // The overview.
    public void onPasswordSettingClicked() {
        view.openOverview();
    }

    // The e-mail.
    public void onNameSettingClicked() {
        view.openEmailDialog();
    }

    // The password.
    public void onBirthdaySettingClicked() {
        view.openPasswordDialog();
    }

    // The verification mail, sent again.
    public void onCityLockSettingClicked() {
        view.openVerificationDialog();
    }

    // Signing out.
    public void onCitySettingClicked() {
        view.openSignOutDialog();
    }

    public void onAvatarSettingClicked() {
        view.showAvatar();
    }
}
