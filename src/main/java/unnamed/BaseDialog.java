package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Map;

/**
 * The settings' dialogs, built on the settings activity.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    /**
     * Shows a radio button for each code, with its name and the code as its tag; a tap hands the
     * code to the listener.
     */
    public final RadioGroup showChoices(Map<String, String> names, final ChoiceListener listener) {
        RadioGroup choices = new RadioGroup(getContext());
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material);
        choices.setPadding(padding, padding, padding, padding);
        for (final Map.Entry<String, String> name : names.entrySet()) {
            RadioButton button = new RadioButton(getContext());
            button.setText(name.getValue());
            button.setTag(name.getKey());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onChoice(name.getKey());
                }
            });
            choices.addView(button);
        }
        setContentView(choices);
        return choices;
    }

    // A code with no button checks nothing.
    public static void check(RadioGroup choices, String code) {
        RadioButton button = choices.findViewWithTag(code);
        if (button != null) {
            button.setChecked(true);
        }
    }

    public interface ChoiceListener {
        void onChoice(String code);
    }
}
