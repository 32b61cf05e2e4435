package unnamed;

import android.net.Uri;

/**
 * The reminder sound dialog's presenter.
 */
public interface SoundPresenter {
    void start();

    void previewSound(Uri sound);

    /**
     * The sound is passed as a string here, while previewSound takes a Uri.
     */
    void saveSound(String sound, boolean repeat);
}
