package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
        // The same dialog padding on all four sides.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.abc_dialog_padding_material);
        choices.setPadding(padding, padding, padding, padding);
        // Buttons appear in the map's iteration order.
        for (final Map.Entry<String, String> name : names.entrySet()) {
            RadioButton button = new RadioButton(getContext());
            button.setText(name.getValue());
            // The code as tag lets check find this button later.
            button.setTag(name.getKey());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener keeps its own entry, so a tap reports that button's code.
                    listener.onChoice(name.getKey());
                }
            });
            choices.addView(button);
        }
        // Replaces whatever the dialog showed before.
        setContentView(choices);
        return choices;
    }

    /**
     * Shows the message over the one button that does the dialog's work.
     */
    public final Button showAction(int messageId, int actionId, View.OnClickListener action) {
        // Replaces the dialog's content with the message and the one button.
        setContentView(R.layout.dialog_action);
        ((TextView) findViewById(R.id.dialog_message)).setText(messageId);
        Button button = findViewById(R.id.dialog_action);
        button.setText(actionId);
        button.setOnClickListener(action);
        return button;
    }

    // The message of an error code from AuthManager.
    public void showError(String code) {
        Messages.showMessage(getContext(), Messages.messageIdFor(code));
    }

    // A code with no button checks nothing.
    public static void check(RadioGroup choices, String code) {
        // Tags are compared with equals, so an equal code string finds its button.
        RadioButton button = choices.findViewWithTag(code);
        if (button != null) {
            button.setChecked(true);
        }
    }

    public interface ChoiceListener {
        void onChoice(String code);
    }
}
