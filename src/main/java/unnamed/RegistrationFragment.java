/*
 * Registration form fragment. The submit click checks email and then password locally, stops at
 * the first failing field with an inline error, and only then hands email, password and a gender
 * string to the presenter. The presenter reports back through setLoading(), showError() and
 * onComplete(). The host, cast from the attached context, hears about progress and success through
 * RegistrationListener. setPresenter() must run before any click.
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
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionInflater;

import com.google.common.base.Preconditions;

public class RegistrationFragment extends Fragment implements RegistrationView {

    public RegistrationPresenter presenter;
    public RegistrationListener listener;

    public AutoCompleteTextView emailField;
    public AppCompatEditText passwordField;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public Button submitButton;

    public View progressBar;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        // Transition names link these views to matching views for the shared-element enter
        // transition set in onCreate().
        ViewCompat.setTransitionName(view.findViewById(R.id.layout_form), getString(R.string.stagger_form));

        emailField = (AutoCompleteTextView) view.findViewById(R.id.edit_email_registration);
        ViewCompat.setTransitionName(emailField, getString(R.string.slide_left_center));

        passwordField = (AppCompatEditText) view.findViewById(R.id.edit_password_registration);
        ViewCompat.setTransitionName(passwordField, getString(R.string.slide_right_center));

        // Kept as a plain View, because only its visibility is changed.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_spinner_registration);

        maleRadio = (RadioButton) view.findViewById(R.id.radio_male);
        femaleRadio = (RadioButton) view.findViewById(R.id.radio_female);
        
        submitButton = (Button) view.findViewById(R.id.button_register);
        ViewCompat.setTransitionName(submitButton, getString(R.string.fall_down));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // Each failed check returns, so at most one field gets an error per click. For
                // example, an empty email together with a bad password flags only the email.
                if (email.isEmpty()) {
                    emailField.setError(getString(R.string.error_quotes_missing));
                    return;
                }

                if (!InputValidator.isValidEmail(email)) {
                    emailField.setError(getString(R.string.error_quotes_incorrect));
                    return;
                }

                if (password.isEmpty()) {
                    passwordField.setError(getString(R.string.error_apostrophes_missing));
                    return;
                }

                if (!InputValidator.isValidPassword(password)) {
                    passwordField.setError(getString(R.string.error_apostrophes_incorrect));
                    return;
                }

                // Any state other than male being checked, including neither radio being checked,
                // sends "female".
                String gender = maleRadio.isChecked() ? "male" : "female";

                presenter.register(email, password, gender);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TransitionInflater stringResolver = TransitionInflater.from(getContext());
        setSharedElementEnterTransition(stringResolver.inflateTransition(2131951618));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context does not implement RegistrationListener.
        listener = (RegistrationFragment.RegistrationListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void setLoading(boolean active) {
        if (active) {
            // The host is told first, then all inputs are disabled and the spinner appears.
            // Turning loading off reverses each step.
            notifyProgress(true);

            setFieldsEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            notifyProgress(false);

            setFieldsEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        // A null message throws NullPointerException before any lookup. The text is then mapped to
        // a string resource by Messages.messageIdFor.
        Preconditions.checkNotNull(message);

        int msgId = Messages.messageIdFor(message);
        Messages.showMessage(getActivity(), msgId);
    }

    @Override
    public void onComplete() {
        // listener is null after onDetach(). In that case an error message is shown instead of telling
        // the host.
        if (listener != null) {
            listener.onRegistered(true);
        } else {
            Messages.showMessage(getContext(), R.string.error_unknown);

            // getActivity() can also be null after detaching, so popping the back stack is
            // guarded.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    public final void notifyProgress(boolean visible) {
        // Skips the host when onDetach() has already cleared listener.
        if (listener != null) {
            listener.onProgressChanged(visible);
        }
    }

    public final void setFieldsEnabled(boolean enabled) {
        // Enables or disables all five inputs together.
        Messages.setEnabled(enabled,
                emailField, passwordField, submitButton, maleRadio, femaleRadio);
    }

    @Override
    public void setPresenter(RegistrationPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    public interface RegistrationListener {
        /**
         * onComplete() passes true when the host is still attached.
         */
        void onRegistered(boolean confirm);

        /**
         * Receives the same flag that was passed to setLoading().
         */
        void onProgressChanged(boolean isActive);
    }
}
