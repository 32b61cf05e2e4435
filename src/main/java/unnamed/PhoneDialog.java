/*
 * A dialog offering to resend the verification mail: its action button asks the presenter to
 * resend, and the presenter answers through TipsView. The button is disabled while a request runs,
 * and once the mail is sent the dialog shows a message and closes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * Sends the mail with the verification link again (the row the view calls the city lock row),
 * driven by TipsPresenter.
 */
public class PhoneDialog extends BaseDialog implements TipsView {

    public TipsContract presenter;
    public final Button send;

    public PhoneDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_verification);
        // The presenter is read when the button is clicked, so setPresenter must have run before
        // the user taps, or the click throws a NullPointerException.
        send = showAction(R.string.verification_question, R.string.action_send, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.resendVerificationEmail();
            }
        });
    }

    @Override
    public void setPresenter(TipsContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // With the button disabled during loading, a second tap cannot start another request
        // before the first one answers.
        send.setEnabled(!active);
    }

    @Override
    public void showVerificationSent() {
        Messages.showMessage(getContext(), R.string.verification_sent);
        dismiss();
    }
}
