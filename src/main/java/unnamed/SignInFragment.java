package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

/**
 * Sign-in form; validation happens here, and the presenter receives only non-empty input with a
 * valid email.
 */
public class SignInFragment extends Fragment implements SignInView {

    public AutoCompleteTextView emailField;
    public AppCompatEditText passwordField;
    public Button submitButton;
    public View progressBar;
    public View formLayout;

    public Callbacks callbacks;

    public SignInPresenter presenter;

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public void setPresenter(SignInPresenter presenter) {
        this.presenter = Checks.checkNotNull(presenter);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Transition names are set on the shared views so the host activity can animate them
        // between screens.
        View rootView = inflater.inflate(2131492947, container, false);
        formLayout = rootView.findViewById(R.id.signInForm);
        ViewTransitions.setTransitionName(formLayout, b(2131755037));
        emailField = (AutoCompleteTextView) rootView.findViewById(R.id.email);
        ViewTransitions.setTransitionName(emailField, b(2131755381));
        passwordField = (AppCompatEditText) rootView.findViewById(R.id.password);
        ViewTransitions.setTransitionName(passwordField, b(2131755382));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        submitButton = (Button) rootView.findViewById(R.id.submitButton);
        ViewTransitions.setTransitionName(submitButton, b(2131755383));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store values at the time of the login attempt.
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // Checks run in order and stop at the first error, so only one field is flagged at
                // a time.
                if (email.isEmpty()) {
                    emailField.setError(b(2131755370));
                } else if (!EmailValidator.isValid(email)) {
                    emailField.setError(b(2131755371));
                } else if (password.isEmpty()) {
                    passwordField.setError(b(2131755373));
                } else {
                    presenter.signIn(email, password);
                }
            }
        });
        TextView registerLink = (TextView) rootView.findViewById(R.id.registerLink);
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRegisterClicked();
            }
        });

        TextView resetPasswordLink = (TextView) rootView.findViewById(R.id.resetPasswordLink);
        resetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onResetPasswordClicked();
            }
        });
        return rootView;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The host activity must implement Callbacks, otherwise this cast throws on attach.
        callbacks = (Callbacks) context;
    }

    @Override
    public void K0() {
        super.K0();
        // The app bar is left as it is when no presenter has been set yet.
        if (presenter == null) {
            return;
        }
        presenter.onShown();
        ((Activity2) m()).getAppBar().hide();
    }

    @Override
    public void M0() {
        super.M0();
        ((Activity2) m()).getAppBar().show();
    }

    @Override
    public void I0() {
        super.I0();
        // Cleared on detach; callback methods called after this would throw.
        callbacks = null;
    }

    @Override
    public void showProgress(boolean inProgress) {
        // Input is blocked and the form disabled while a request runs, so it cannot be sent twice.
        if (inProgress) {
            Messages.disableInput(m());
            setFormEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Messages.enableInput(m());
            setFormEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyLoadingChanged(boolean isLoading) {
        callbacks.onLoadingChanged(isLoading);
    }

    @Override
    public void forwardError(String error) {
        callbacks.onError(error);
    }

    @Override
    public void notifySubmit() {
        callbacks.onSubmit(emailField.getText().toString(), formLayout, emailField, submitButton);
    }

    @Override
    public void notifyFormReady() {
        callbacks.onFormReady(formLayout, emailField, passwordField, submitButton);
    }

    @Override
    public void showMessageFor(String task) {
        Checks.checkNotNull(task);
        int message = Messages.messageIdFor(task);
        Messages.showMessage(m(), message);
    }

    public final void setFormEnabled(boolean enable) {
        Messages.setEnabled(enable, emailField, passwordField, submitButton);
    }

    public interface Callbacks {

        void onFormReady(View... sharedView);

        void onSubmit(String email, View... sharedView);

        void onLoadingChanged(boolean isLoading);

        void onError(String error);
    }
}
