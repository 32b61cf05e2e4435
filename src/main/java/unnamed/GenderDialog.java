/*
 * Offers two radio choices built in the constructor, keyed "male" then "female"; the LinkedHashMap
 * keeps that order. A pick goes to the presenter's saveGender, which answers with onGenderSaved or
 * showError. Constructing GenderPresenter calls setPresenter, which shows the dialog and starts
 * the presenter so the stored gender gets checked.
 */
package unnamed;

import android.app.Activity;
import android.widget.RadioGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the gender; it shows itself once its presenter is set.
 */
public class GenderDialog extends BaseDialog {

    public GenderPresenter presenter;
    public OnGenderSelectedListener listener;
    public final RadioGroup choices;

    public GenderDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_gender);
        Map<String, String> genders = new LinkedHashMap<>();
        genders.put("male", activity.getString(R.string.gender_male));
        genders.put("female", activity.getString(R.string.gender_female));
        choices = showChoices(genders, new ChoiceListener() {
            @Override
            public void onChoice(String gender) {
                presenter.saveGender(gender);
            }
        });
    }

    public void setPresenter(GenderPresenter presenter) {
        this.presenter = presenter;
        show();
        presenter.start();
    }

    public void setOnGenderSelectedListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    public void showGender(String gender) {
        check(choices, gender);
    }

    /**
     * Needs a listener set through setOnGenderSelectedListener beforehand; it hears the saved
     * gender before the dialog closes.
     */
    public void onGenderSaved(String gender) {
        listener.onGenderSelected(gender);
        dismiss();
    }

    public void showError() {
        showError("EXCEPTION");
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }
}
