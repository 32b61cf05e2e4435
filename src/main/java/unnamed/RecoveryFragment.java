/*
 * Password recovery screen: it takes the e-mail handed over by newInstance, checks it locally and
 * asks the LoginPresenter to send the reset mail. The presenter drives it back through setLoading,
 * onResetMailSent and showError. The host activity must implement SignInFragment.Callbacks,
 * because setLoading casts it to that type.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionInflater;

import com.google.common.base.Preconditions;

/**
 * Password recovery form, prefilled with the sign-in form's e-mail; once the reset mail is sent it
 * says so and returns to sign-in.
 */
public class RecoveryFragment extends Fragment implements LoginView {

    public LoginPresenter presenter;

    public AutoCompleteTextView emailField;
    public Button submitButton;
    public View progressBar;

    public static RecoveryFragment newInstance(String email) {
        RecoveryFragment fragment = new RecoveryFragment();
        Bundle arguments = new Bundle();
        // Read back in onCreateView under the same key.
        arguments.putString("EMAIL", email);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        // A null presenter throws NullPointerException here rather than at the first click.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition moves the shared views, named in onCreateView, over from the
        // sign-in form.
        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.form_move));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recovery, container, false);
        // The sign-in form's transition names, so its views move over.
        ViewCompat.setTransitionName(view.findViewById(R.id.recovery_form), getString(R.string.stagger_form));
        emailField = (AutoCompleteTextView) view.findViewById(R.id.recovery_email);
        ViewCompat.setTransitionName(emailField, getString(R.string.slide_left_center));
        submitButton = (Button) view.findViewById(R.id.recovery_submit);
        ViewCompat.setTransitionName(submitButton, getString(R.string.fall_down));
        progressBar = view.findViewById(R.id.recovery_progress);
        // Prefilled only on first creation; after recreation the field keeps the text the user
        // typed, which the view restores itself.
        if (savedInstanceState == null) {
            emailField.setText(getArguments().getString("EMAIL"));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString();
                // Empty input and a malformed address get different errors, and the presenter is
                // called only with an address InputValidator accepts.
                if (email.isEmpty()) {
                    emailField.setError(getString(R.string.error_quotes_missing));
                } else if (!InputValidator.isValidEmail(email)) {
                    emailField.setError(getString(R.string.error_quotes_incorrect));
                } else {
                    presenter.sendPasswordReset(email);
                }
            }
        });
        return view;
    }

    @Override
    public void setLoading(boolean active) {
        // The host ignores back while the request runs.
        ((SignInFragment.Callbacks) requireActivity()).onLoadingChanged(active);
        // Both controls are disabled while loading, so the request cannot be sent twice.
        Messages.setEnabled(!active, emailField, submitButton);
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResetMailSent() {
        Messages.showMessage(requireContext(), R.string.recovery_mail_sent);
        // Popping the back stack returns to the sign-in form.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showError(String code) {
        // A null code throws here; otherwise the code is turned into a message resource and shown.
        Messages.showMessage(requireContext(), Messages.messageIdFor(Preconditions.checkNotNull(code)));
    }
}
