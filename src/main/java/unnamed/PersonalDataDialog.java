package unnamed;

import android.app.Activity;

/**
 * The dialog of the rows the view calls the name and the city lock (birthday) rows.
 */
public class PersonalDataDialog extends BaseDialog {

    public NameListener nameListener;
    public SaveListener saveListener;

    public PersonalDataDialog(Activity activity) {
        super(activity);
    }

    public void setNameListener(NameListener nameListener) {
        this.nameListener = nameListener;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface NameListener {
        void onNameChanged(String name);
    }

    public interface SaveListener {
        void onCityLockSelected();
    }
}
