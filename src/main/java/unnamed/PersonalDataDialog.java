package unnamed;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Changes the account's e-mail (the row the view calls the name row) or its password (the one it
 * calls the birthday row), each confirmed by the current password. The listener it is given says
 * which of the two; then it shows itself.
 */
public class PersonalDataDialog extends BaseDialog {

    public PersonalDataPresenter presenter;
    public NameListener nameListener;
    public SaveListener saveListener;
    public final EditText password;
    public final EditText value;

    public PersonalDataDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_personal_data);
        password = findViewById(R.id.personal_password);
        value = findViewById(R.id.personal_value);
        findViewById(R.id.dialog_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener that was set decides the action: an e-mail change when nameListener
                // is set, otherwise a password change.
                if (nameListener != null) {
                    // password is always the current password; value is the new e-mail here and
                    // the new password below.
                    presenter.changeEmail(password.getText().toString(), value.getText().toString());
                } else {
                    presenter.changePassword(password.getText().toString(), value.getText().toString());
                }
            }
        });
    }

    public void setPresenter(PersonalDataPresenter presenter) {
        this.presenter = presenter;
    }

    public void setNameListener(NameListener nameListener) {
        this.nameListener = nameListener;
        // Setting the listener also opens the dialog; the presenter must be set before the action
        // is tapped, or the click throws.
        open(R.string.setting_email, R.string.hint_new_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
        // The password variation hides the typed characters.
        open(R.string.setting_password, R.string.hint_new_password, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public final void open(int titleId, int hintId, int inputType) {
        setTitle(titleId);
        value.setHint(hintId);
        value.setInputType(inputType);
        show();
    }

    public void onEmailChanged(String email) {
        // Reached only on the e-mail path, where nameListener is set.
        nameListener.onNameChanged(email);
        dismiss();
    }

    public void onPasswordChanged() {
        // Reached only on the password path, where saveListener is set.
        saveListener.onCityLockSelected();
        Messages.showMessage(getContext(), R.string.password_changed);
        dismiss();
    }

    // Only the password was typed, so a failed sign-in again means a wrong password.
    @Override
    public void showError(String code) {
        super.showError("WRONG_EMAIL_OR_PASSWORD".equals(code) ? "WRONG_PASSWORD" : code);
    }

    public interface NameListener {
        void onNameChanged(String name);
    }

    public interface SaveListener {
        void onCityLockSelected();
    }
}
