/*
 * Presenter for a notification sound setting. It loads the stored sound string and repeat flag
 * into the view, previews a chosen Uri through the view, and on save writes both values and
 * reschedules reminders 0 and 1. The constructor registers itself with the view, so the view
 * already holds a presenter when start triggers the first load.
 */
package unnamed;

import android.net.Uri;

import com.google.common.base.Preconditions;

public class NotificationSoundPresenter implements SoundPresenter {
    public final KeyValueStore store;
    public final NotificationRepository repository;
    public final NotificationSoundView view;

    public NotificationSoundPresenter(
            KeyValueStore store,
            NotificationRepository repository,
            NotificationSoundView view
    ){
        // A null argument throws NullPointerException before the view is given this presenter.
        this.store = Preconditions.checkNotNull(store);
        this.repository = Preconditions.checkNotNull(repository);
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    public final void loadSound(){
        // These keys are the same ones saveSound writes, so a load after a save shows the saved
        // values.
        String notificationSound = store.getString("NOTIF_SOUND");
        boolean repeat = store.getBoolean("NOTIF_SOUND_REPEAT");
        view.showSound(notificationSound, repeat);
    }

    @Override
    public void previewSound(Uri notificationSound) {
        view.playSound(notificationSound);
    }

    @Override
    public void start() {
        loadSound();
    }

    @Override
    public void saveSound(String notificationSound, boolean repeat) {
        // The saving state surrounds the store writes and the rescheduling; if any of them throws,
        // setSaving(false) and onSoundSaved are not reached.
        view.setSaving(true);
        store.putString("NOTIF_SOUND", notificationSound);
        store.putBoolean("NOTIF_SOUND_REPEAT", repeat);
        repository.scheduleReminder(0);
        repository.scheduleReminder(1);
        view.setSaving(false);
        view.onSoundSaved(notificationSound, repeat);
    }
}
