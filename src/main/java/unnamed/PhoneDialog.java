package unnamed;

import android.app.Activity;

/**
 * The dialog of the row the view calls the phone row, driven by TipsPresenter.
 */
public class PhoneDialog extends BaseDialog implements TipsView {

    public TipsContract presenter;

    public PhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void setPresenter(TipsContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void showAccountDeleted() {
        dismiss();
    }

    @Override
    public void showError(String code) {
        Messages.showMessage(getContext(), Messages.messageIdFor(code));
    }
}
