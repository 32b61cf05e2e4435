package unnamed;

import android.net.Uri;

/**
 * The sound settings screen, driven by SoundPresenter.
 */
public interface NotificationSoundView extends BaseView<SoundPresenter> {
    // The stored sound (null for the default one) and whether it repeats.
    void showSound(String sound, boolean repeat);

    void playSound(Uri sound);

    void setSaving(boolean saving);

    void onSoundSaved(String sound, boolean repeat);
}
