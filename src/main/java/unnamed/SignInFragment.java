/*
 * Sign-in screen that validates the typed email and password and hands them to the
 * SignInPresenter. It forwards presenter results and navigation to the host through Callbacks.
 * While progress is shown, it locks the form and screen input. Form, email, password and submit
 * views get transition names and are passed as shared views when opening registration or recovery.
 * The host's action bar is hidden while the screen is resumed and shown again when it stops.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

public class SignInFragment extends Fragment implements SignInView {

    public AutoCompleteTextView emailField;
    public AppCompatEditText passwordField;
    public Button submitButton;
    public View progressBar;
    public View formLayout;

    /**
     * Set in onAttach and cleared in onDetach, so the view methods that use it must run only while
     * attached.
     */
    public Callbacks callbacks;

    public SignInPresenter presenter;

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public void setPresenter(SignInPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        View rootView = inflater.inflate(2131492947, container, false);
        formLayout = rootView.findViewById(R.id.signInForm);
        // Transition names let these views serve as shared elements when openRegistration or
        // openRecovery passes them to the host.
        ViewCompat.setTransitionName(formLayout, getString(2131755037));
        emailField = (AutoCompleteTextView) rootView.findViewById(R.id.email);
        ViewCompat.setTransitionName(emailField, getString(2131755381));
        passwordField = (AppCompatEditText) rootView.findViewById(R.id.password);
        ViewCompat.setTransitionName(passwordField, getString(2131755382));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        submitButton = (Button) rootView.findViewById(R.id.submitButton);
        ViewCompat.setTransitionName(submitButton, getString(2131755383));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store values at the time of the login attempt.
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // Checks run in order, empty email, then bad email format, then empty password,
                // and only the first failure is shown. signIn is called only when all pass.
                if (email.isEmpty()) {
                    emailField.setError(getString(2131755370));
                } else if (!InputValidator.isValidEmail(email)) {
                    emailField.setError(getString(2131755371));
                } else if (password.isEmpty()) {
                    passwordField.setError(getString(2131755373));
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Callbacks, or this cast throws ClassCastException.
        callbacks = (Callbacks) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a presenter, nothing runs, including the action bar hiding below.
        if (presenter == null) {
            return;
        }
        presenter.onShown();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void showProgress(boolean inProgress) {
        // Disabling the fields and the screen's input stops a second submission while a request is
        // running.
        if (inProgress) {
            Messages.disableInput(getActivity());
            setFormEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            Messages.enableInput(getActivity());
            setFormEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyLoadingChanged(boolean isLoading) {
        callbacks.onLoadingChanged(isLoading);
    }

    @Override
    public void onSignedIn(String userId) {
        callbacks.onSignedIn(userId);
    }

    @Override
    public void openRecovery() {
        // The email currently typed is handed over along with the shared views.
        callbacks.openRecovery(emailField.getText().toString(), formLayout, emailField, submitButton);
    }

    @Override
    public void openRegistration() {
        callbacks.openRegistration(formLayout, emailField, passwordField, submitButton);
    }

    @Override
    public void showMessageFor(String task) {
        Preconditions.checkNotNull(task);
        // The task string is mapped to a message resource id before display.
        int message = Messages.messageIdFor(task);
        Messages.showMessage(getActivity(), message);
    }

    public final void setFormEnabled(boolean enable) {
        Messages.setEnabled(enable, emailField, passwordField, submitButton);
    }

    /**
     * Implemented by the host that attaches this fragment; the view arguments are the shared
     * transition views.
     */
    public interface Callbacks {

        void openRegistration(View... sharedView);

        void openRecovery(String email, View... sharedView);

        void onLoadingChanged(boolean isLoading);

        void onSignedIn(String userId);
    }
}
