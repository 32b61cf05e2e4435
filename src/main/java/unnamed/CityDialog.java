package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ru.ixteto.apps.sixpractices.signin.SignInActivity;

/**
 * Signs the user out (the row the view calls the city row); it shows itself once its presenter is
 * set. Signed out, the app starts over at the sign-in screen, with the screens under it cleared.
 */
public class CityDialog extends BaseDialog {

    public CityPresenter presenter;
    public OnCitySelectedListener listener;

    public CityDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_sign_out);
        // The single action button signs the user out.
        showAction(R.string.sign_out_question, R.string.setting_sign_out, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.signOut();
            }
        });
    }

    public void setPresenter(CityPresenter presenter) {
        // The dialog appears only now, so the button can't be tapped before the presenter is set.
        this.presenter = presenter;
        show();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public void onSignedOut() {
        // The listener is told before the sign-in screen starts.
        listener.onBackgroundSelected();
        // CLEAR_TASK works only together with NEW_TASK; together they drop the screens under
        // sign-in, so back can't return to them.
        getContext().startActivity(new Intent(getContext(), SignInActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        dismiss();
    }

    public interface OnCitySelectedListener {
        void onBackgroundSelected();
    }
}
