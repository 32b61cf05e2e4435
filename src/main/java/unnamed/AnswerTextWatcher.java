package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Keeps one empty answer field at the end: once the last field gets text, a new field is added
 * to the list and the container, with a watcher of its own.
 */
public class AnswerTextWatcher implements TextWatcher {
    public final LinearLayout container;
    public final List<EditText> fields;

    public AnswerTextWatcher(LinearLayout container, List<EditText> fields) {
        this.container = container;
        this.fields = fields;
    }

    // A field like the first one; the caller adds it to the list and the container.
    public static EditText createAnswerField(LinearLayout container, List<EditText> fields) {
        EditText field = new EditText(container.getContext());
        field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        field.setRawInputType(InputType.TYPE_CLASS_TEXT);
        if (!fields.isEmpty()) {
            // Takes the first field's hint. With no fields, the new one has no hint.
            field.setHint(fields.get(0).getHint());
        }
        return field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only text in the last field adds a field. Then that new, empty field is last, so typing
        // in earlier fields adds nothing. Clearing a field never removes one.
        if (fields.isEmpty() || fields.get(fields.size() - 1).getText().length() == 0) {
            return;
        }
        EditText field = createAnswerField(container, fields);
        fields.add(field);
        container.addView(field);
        // The watcher is attached after the field joins the list, so its own first text sees it as
        // the last field.
        field.addTextChangedListener(new AnswerTextWatcher(container, fields));
    }
}
