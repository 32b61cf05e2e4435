/*
 * Dialog that shows the stored reminder sound and its repeat flag, lets the user pick another
 * sound through the listener, plays the pick, and hands the choice to the presenter to save. The
 * field sound holds the Uri string last shown by showName, and both the picker and the save button
 * use that value. Once the presenter reports the save, the listener gets the sound and flag and
 * the dialog closes.
 */
package unnamed;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Picks the reminders' sound, through the system's sound picker, and whether it repeats; it shows
 * itself once its presenter is set.
 */
public class BackgroundDialog extends BaseDialog implements NotificationSoundView {

    public SoundPresenter presenter;
    public Listener listener;
    // The sound shown, as a Uri string.
    public String sound;
    public final TextView soundName;
    public final CheckBox repeat;
    public final Button save;

    public BackgroundDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_sound);
        setContentView(R.layout.dialog_sound);
        soundName = findViewById(R.id.sound_name);
        repeat = findViewById(R.id.sound_repeat);
        save = findViewById(R.id.sound_save);
        findViewById(R.id.sound_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked sound comes back through the callback and is played.
                listener.onPhotoPicked(new UriCallback() {
                    @Override
                    public void onUriReceived(Uri uri) {
                        presenter.previewSound(uri);
                    }
                }, Uri.parse(sound));
            }
        });
        // Saves whatever sound is shown now, stored or just picked, with the box's current state.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.saveSound(sound, repeat.isChecked());
            }
        });
    }

    @Override
    public void setPresenter(SoundPresenter presenter) {
        this.presenter = presenter;
        // show() comes before start(), so the views the presenter fills are already on screen.
        show();
        presenter.start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // With no sound stored the default one is shown, and saved if nothing else is picked.
    @Override
    public void showSound(String sound, boolean repeat) {
        showName(sound != null ? sound : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
        this.repeat.setChecked(repeat);
    }

    @Override
    public void playSound(Uri sound) {
        // Showing the name also stores the Uri, so a sound that was played is the one Save sends.
        showName(sound.toString());
        Ringtone ringtone = RingtoneManager.getRingtone(getContext(), sound);
        // getRingtone gives null when the Uri can't be played; in that case only the name changes.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    @Override
    public void setSaving(boolean saving) {
        // Save is off while a save runs, so a second tap can't start another save.
        save.setEnabled(!saving);
    }

    @Override
    public void onSoundSaved(String sound, boolean repeat) {
        listener.onAvatarPicked(sound, repeat);
        dismiss();
    }

    public final void showName(String sound) {
        this.sound = sound;
        soundName.setText(Messages.getSoundTitle(getContext(), sound));
    }

    public interface Listener {
        void onAvatarPicked(String path, boolean isChanged);

        void onPhotoPicked(UriCallback callback, Uri photoUri);
    }
}
