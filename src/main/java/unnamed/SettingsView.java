package unnamed;

/**
 * The settings screen; a row's click calls the method named after what the row opens.
 */
public interface SettingsView extends BaseView<SettingsPresenter> {
    /**
     * SettingsPresenter.start fills this with the e-mail as name, the verified flag as
     * isCityCanBeChanged and the sound settings as the background values.
     */
    void showProfile(String gender, String name, boolean isCityCanBeChanged, String email,
                     String passwordLength, String backgroundImagePath,
                     boolean isBackgroundAdult, String language, String phone);

    void openGenderDialog();

    void openEmailDialog();

    void openOverview();

    void openPasswordDialog();

    void onLanguageClick();

    void openVerificationDialog();

    void openBackup();

    void openSoundDialog();

    void openSignOutDialog();

    void showAvatar();

    void showError();

    void onPhoneError();

    void openMorningReminder();

    void openEveningReminder();
}
