package unnamed;

import android.app.Activity;

/**
 * The dialog of the row the view calls the city row.
 */
public class CityDialog extends BaseDialog {

    public OnCitySelectedListener listener;

    public CityDialog(Activity activity) {
        super(activity);
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectedListener {
        void onBackgroundSelected();
    }
}
