package unnamed;

/**
 * The settings screen. Each on*Click method opens what one row leads to, but is named after
 * another row; SettingsPresenter says which row each serves.
 */
public interface SettingsView extends BaseView<SettingsPresenter> {
    void showProfile(String gender, String name, boolean isCityCanBeChanged, String email,
                     String passwordLength, String backgroundImagePath,
                     boolean isBackgroundAdult, String language, String phone);

    void onAvatarClick();

    void onNameClick();

    void onCityClick();

    void onCityLockClick();

    void onLanguageClick();

    void onPhoneClick();

    void onBackgroundClick();

    void onBirthdayClick();

    void onBackgroundSettingClick();

    void showAvatar();

    void showError();

    void onPhoneError();

    void onLockOn();

    void onLockOff();
}
