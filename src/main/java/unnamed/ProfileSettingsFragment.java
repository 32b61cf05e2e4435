/*
 * Shows the profile settings screen. It inflates a layout of setting rows, sends each row tap to
 * the presenter, and opens dialogs or host screens when the presenter calls back through
 * SettingsView. The presenter is supplied through setPresenter and started in onResume. The host
 * is the attached activity, cast to Host in onAttach and cleared in onDetach. Each dialog opener
 * builds a dialog, wires a presenter to it with dependencies from Injection, and installs a
 * listener that refreshes a row's icon and caption once the user is done. onDestroy dismisses
 * whichever dialogs are still referenced.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.ui.SettingBasic;

public class ProfileSettingsFragment extends Fragment implements SettingsView {
    /**
     * Every row tap calls this presenter directly, so setPresenter must run before the user can
     * tap a row.
     */
    public SettingsPresenter presenter;
    /**
     * The rows are found in onCreateView. showProfile and the dialog listeners write to them, so
     * they need the view to have been created.
     */
    public SettingBasic genderSetting;
    public SettingBasic nameSetting;
    public SettingBasic birthdaySetting;
    public SettingBasic cityLockSetting;
    public SettingBasic emailSetting;
    public SettingBasic passwordSetting;
    public SettingBasic wallpaperSetting;
    public SettingBasic languageSetting;
    public SettingBasic phoneNumberSetting;
    public SettingBasic avatarSetting;
    public SettingBasic citySetting;
    public SettingBasic notificationSetting;
    /**
     * Holds the attached activity only between onAttach and onDetach. The openers and listeners
     * that call it need the fragment to be attached.
     */
    public Host host;
    /**
     * Holds the GenderDialog from openGenderDialog. Each dialog field keeps the latest dialog of
     * one opener, so that dialog can be dismissed when it is replaced and in onDestroy.
     */
    public GenderDialog avatarPicker;
    /**
     * Holds the PersonalDataDialog from openEmailDialog. cityPicker holds a separate one from
     * openPasswordDialog, so each can be replaced without closing the other.
     */
    public PersonalDataDialog photoPicker;
    public PersonalDataDialog cityPicker;
    public LanguageDialog languagePicker;
    /**
     * Holds the PhoneDialog from openVerificationDialog.
     */
    public PhoneDialog phoneSetting;
    /**
     * Holds the BackgroundDialog from openSoundDialog.
     */
    public BackgroundDialog birthdayPicker;
    /**
     * Holds the CityDialog from openSignOutDialog.
     */
    public CityDialog backgroundSetting;

    public static ProfileSettingsFragment newInstance() {
        return new ProfileSettingsFragment();
    }


    @Override
    public void setPresenter(SettingsPresenter presenter) {
        // checkNotNull throws NullPointerException on null, so this method never resets the
        // presenter to null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment machinery adds
        // it to the container itself.
        View view = inflater.inflate(2131492946, container, false);
        genderSetting = view.findViewById(R.id.setting_gender);
        nameSetting = view.findViewById(R.id.setting_name);
        birthdaySetting = view.findViewById(R.id.setting_birthday);
        cityLockSetting = view.findViewById(R.id.setting_citylock);
        emailSetting = view.findViewById(R.id.setting_email);
        passwordSetting = view.findViewById(R.id.setting_password);
        wallpaperSetting = view.findViewById(R.id.setting_wallpaper);
        languageSetting = view.findViewById(R.id.setting_language);
        phoneNumberSetting = view.findViewById(R.id.setting_phone_number);
        avatarSetting = view.findViewById(R.id.setting_avatar);
        citySetting = view.findViewById(R.id.setting_city);
        notificationSetting = view.findViewById(R.id.setting_notifications);

        // All twelve rows share one listener, which picks the presenter call by view id.
        genderSetting.setOnClickListener(clickListener);
        nameSetting.setOnClickListener(clickListener);
        birthdaySetting.setOnClickListener(clickListener);
        cityLockSetting.setOnClickListener(clickListener);
        emailSetting.setOnClickListener(clickListener);
        passwordSetting.setOnClickListener(clickListener);
        wallpaperSetting.setOnClickListener(clickListener);
        languageSetting.setOnClickListener(clickListener);
        phoneNumberSetting.setOnClickListener(clickListener);
        avatarSetting.setOnClickListener(clickListener);
        citySetting.setOnClickListener(clickListener);
        notificationSetting.setOnClickListener(clickListener);

        return view;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view id that no case matches is ignored.
            switch (v.getId()) {
                case R.id.setting_name:
                    presenter.onNameSettingClicked();
                    break;
                case R.id.setting_gender:
                    presenter.onGenderSettingClicked();
                    break;
                case R.id.setting_birthday:
                    presenter.onBirthdaySettingClicked();
                    break;
                case R.id.setting_avatar:
                    presenter.onAvatarSettingClicked();
                    break;
                case R.id.setting_password:
                    presenter.onPasswordSettingClicked();
                    break;
                case R.id.setting_language:
                    presenter.onLanguageSettingClicked();
                    break;
                case R.id.setting_email:
                    presenter.onEmailSettingClicked();
                    break;
                case R.id.setting_wallpaper:
                    presenter.onWallpaperSettingClicked();
                    break;
                case R.id.setting_notifications:
                    presenter.onNotificationsSettingClicked();
                    break;
                case R.id.setting_city:
                    presenter.onCitySettingClicked();
                    break;
                case R.id.setting_phone_number:
                    presenter.onPhoneNumberSettingClicked();
                    break;
                case R.id.setting_citylock:
                    presenter.onCityLockSettingClicked();
                    break;
            }
        }
    };

    @Override
    public void openGenderDialog() {
        // Each opener dismisses any previous dialog of the same kind before making a new one. The
        // field then always holds the latest dialog for onDestroy to close.
        closeDialog(avatarPicker);
        avatarPicker = new GenderDialog(getActivity());
        // The presenter is not stored in any field; only the dialog reference is kept.
        new GenderPresenter(Injection.provideAuthManager(getActivity().getApplicationContext()),
                Injection.provideExecutors(), Injection.provideUsersRepository(getActivity().getApplicationContext()),
                Injection.providePreferences(getActivity().getApplicationContext()), avatarPicker);
        avatarPicker.setOnGenderSelectedListener(new GenderDialog.OnGenderSelectedListener() {
            @Override
            public void onGenderSelected(String gender) {
                loadImage(genderSetting.getImageView(), 2131230836);
                // "male" selects one caption string, and any other value, including null, selects
                // the other, because equals is called on the literal.
                genderSetting.setCaption("male".equals(gender)? getString(2131755175) : getString(2131755154));
                // The practices follow the gender: the main screen loads them again.
                host.onSettingsChanged();
            }
        });
    }


    @Override
    public void openEmailDialog() {
        closeDialog(photoPicker);
        photoPicker = new PersonalDataDialog(getActivity());
        new PersonalDataPresenter(Injection.provideAuthManager(getActivity().getApplicationContext()),
                Injection.provideUsersRepository(getActivity().getApplicationContext()), photoPicker);

        // A name change updates the name row only. The host is not told, unlike with the gender
        // and language dialogs.
        photoPicker.setNameListener(new PersonalDataDialog.NameListener() {
            @Override
            public void onNameChanged(String name) {
                loadImage(nameSetting.getImageView(), 2131230834);
                nameSetting.setCaption(name);
            }
        });
    }


    @Override
    public void openOverview() {
        // The overview and the backup are opened by the host, not by a dialog owned here.
        host.openOverview();
    }


    @Override
    public void openPasswordDialog() {
        closeDialog(cityPicker);
        cityPicker = new PersonalDataDialog(getActivity());
        new PersonalDataPresenter(Injection.provideAuthManager(getActivity().getApplicationContext()),
                Injection.provideUsersRepository(getActivity().getApplicationContext()),
                cityPicker);

        // The save listener only swaps the birthday row's icon; no caption is changed.
        cityPicker.setSaveListener(new PersonalDataDialog.SaveListener() {
            @Override
            public void onCityLockSelected() {
                loadImage(birthdaySetting.getImageView(), 2131230840);
            }
        });
    }


    @Override
    public void onLanguageClick() {
        closeDialog(languagePicker);
        languagePicker = new LanguageDialog(getActivity());
        new LanguagePresenter(Injection.provideAuthManager(getActivity().getApplicationContext()),
                Injection.provideUsersRepository(getActivity().getApplicationContext()),
                Injection.providePreferences(getActivity().getApplicationContext()), languagePicker);

        languagePicker.setOnLanguageSelectedListener(new LanguageDialog.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(String languageTag) {
                loadImage(languageSetting.getImageView(), 2131230837);
                // The caption is the entry in languageNames for the selected tag.
                languageSetting.setCaption(NotificationMaps.languageNames.get(languageTag));
                host.onSettingsChanged();
                // Notifications are refreshed only when getContext() returns non-null; the captions above
                // are updated either way.
                if (getContext() != null) {
                    Messages.updateNotifications(getContext().getApplicationContext());
                }
            }
        });
    }


    @Override
    public void openVerificationDialog() {
        closeDialog(phoneSetting);
        phoneSetting = new PhoneDialog(getActivity());
        new TipsPresenter(Injection.provideAuthManager(getActivity().getApplicationContext()),
                Injection.providePreferences(getActivity().getApplicationContext()), phoneSetting);
        // This is the only opener that calls show() itself.
        phoneSetting.show();
    }


    @Override
    public void openBackup() {
        host.openBackup();
    }


    @Override
    public void openSoundDialog() {
        closeDialog(birthdayPicker);
        birthdayPicker = new BackgroundDialog(getActivity());
        new NotificationSoundPresenter(Injection.providePreferences(getActivity().getApplicationContext()),
                Injection.provideNotificationRepository(getActivity().getApplicationContext()),
                birthdayPicker);

        birthdayPicker.setListener(new BackgroundDialog.Listener() {
            @Override
            public void onAvatarPicked(String path, boolean isChanged) {
                // The caption uses one format string when isChanged is true and another when it is
                // false, each filled with the sound's readable title.
                String humanReadablePath = Messages.getSoundTitle(getActivity(), path);
                wallpaperSetting.setCaption(isChanged ?
                        getString(2131755127, humanReadablePath) :
                        getString(2131755126, humanReadablePath));
                loadImage(wallpaperSetting.getImageView(), 2131230842);
                host.onSettingsChanged();
            }

            @Override
            public void onPhotoPicked(UriCallback callback, Uri photoUri) {
                // Picking a ringtone is handed to the host, together with the callback that will
                // receive the chosen URI.
                host.openRingtonePicker(callback, photoUri);
            }
        });
    }

    @Override
    public void openSignOutDialog() {
        closeDialog(backgroundSetting);
        backgroundSetting = new CityDialog(getActivity());
        new CityPresenter(Injection.provideAuthManager(getActivity().getApplicationContext()),
                backgroundSetting);

        backgroundSetting.setOnCitySelectedListener(new CityDialog.OnCitySelectedListener() {
            @Override
            public void onBackgroundSelected() {
                // Only the city row's icon changes here, and its caption stays as it is.
                loadImage(citySetting.getImageView(), 2131230841);
                if (getContext() != null) {
                    Messages.updateNotifications(getContext().getApplicationContext());
                }
            }
        });
    }

    @Override
    public void showAvatar() {
        // Swaps the avatar row's icon and then shows a confirmation toast.
        loadImage(avatarSetting.getImageView(), 2131230833);
        showToast(2131755290);
    }

    public final void loadImage(ImageView imageView, int imageResource) {
        // Images load only while getActivity() is non-null; otherwise the call does nothing.
        if (getActivity() != null) {
            Messages.setImage(getActivity(), imageView, imageResource);
        }
    }

    public final void showToast(int message) {
        Messages.showMessage(getActivity(), message);
    }


    @Override
    public void showError() {
        showToast(2131755295);
    }


    @Override
    public void onPhoneError() {
        // Besides the error toast, the host is asked to reload its settings.
        showToast(2131755291);
        host.onSettingsChanged();
    }


    @Override
    public void showProfile(String gender, String name, boolean isCityCanBeChanged, String email,
                            String passwordLength, String backgroundImagePath,
                            boolean isBackgroundAdult, String language, String phone) {

        // gender must be non-null here, because equals is called on it. The gender dialog's
        // listener, by contrast, accepts null.
        genderSetting.setCaption(getString(gender.equals("male") ?
                2131755175 : 2131755154));
        nameSetting.setCaption(name);

        // true sets one caption and disables the row. false sets the other caption but never
        // re-enables it, so a row disabled by an earlier call stays disabled.
        if (isCityCanBeChanged) {
            cityLockSetting.setCaption(getString(2131755140));
            cityLockSetting.setEnabled(false);
        } else {
            cityLockSetting.setCaption(getString(2131755139));
        }

        // A null email or password length keeps the caption the row already shows.
        if (email != null) {
            emailSetting.setCaption(email);
        }
        if (passwordLength != null) {
            passwordSetting.setCaption(passwordLength);
        }

        String currentBackground;
        // A null background path falls back to the default sound title.
        if (backgroundImagePath == null) {
            currentBackground = Messages.getDefaultSoundTitle(getActivity());
        } else {
            currentBackground = Messages.getSoundTitle(getActivity(), backgroundImagePath);
        }

        wallpaperSetting.setCaption(isBackgroundAdult ?
                getString(2131755127, currentBackground) :
                getString(2131755126, currentBackground));

        languageSetting.setCaption(NotificationMaps.languageNames.get(language));
        // A null phone number is replaced by a placeholder string inside the formatted caption.
        phoneNumberSetting.setCaption(getString(2131755164,
                phone != null ? phone : getString(2131755181)));
    }


    @Override
    public void openMorningReminder() {
        // true opens the morning reminder settings, and openEveningReminder passes false for the
        // evening ones.
        host.openNotificationSettings(true);
    }


    @Override
    public void openEveningReminder() {
        host.openNotificationSettings(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement Host, or this cast throws ClassCastException when the
        // fragment attaches.
        host = (Host) context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The title line that follows needs an AppCompatActivity host with a support action bar.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(2131755241));
        // The title is set on every call. start runs only once a presenter has been set, so a
        // presenter set later waits for the next onResume.
        if (presenter == null) {
            return;
        }
        presenter.start();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referring to the activity once it is detached.
        host = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses all seven dialog fields; the references themselves are left as they are.
        closeDialog(avatarPicker);
        closeDialog(photoPicker);
        closeDialog(cityPicker);
        closeDialog(phoneSetting);
        closeDialog(languagePicker);
        closeDialog(birthdayPicker);
        closeDialog(backgroundSetting);
    }

    public final void closeDialog(BaseDialog dialog) {
        // The null check lets each opener call this before its first dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Implemented by the activity this fragment attaches to. It opens the screens this fragment
     * does not own, and it reloads state after settings change.
     */
    public interface Host {
        void openNotificationSettings(boolean isMorning);

        void openBackup();

        void openOverview();

        void onSettingsChanged();

        void openRingtonePicker(UriCallback callback, Uri ringtoneUri);
    }
}
