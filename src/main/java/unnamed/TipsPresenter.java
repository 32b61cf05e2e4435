/*
 * Presents a tips screen whose one action re-sends a verification email. It shows the loading
 * indicator and calls AuthManager with the stored LANG value; the callback then hides the
 * indicator and shows either the sent confirmation or the failure message. start does nothing.
 */
package unnamed;

import com.google.common.base.Preconditions;

public class TipsPresenter implements TipsContract {

    public final AuthManager session;

    public final KeyValueStore preferences;

    public final TipsView view;

    public TipsPresenter(AuthManager sessionRepository,
                         KeyValueStore preferences,
                         TipsView tipsView) {

        Preconditions.checkNotNull(sessionRepository);
        this.session = sessionRepository;
        Preconditions.checkNotNull(preferences);
        this.preferences = preferences;
        Preconditions.checkNotNull(tipsView);
        this.view = tipsView;

        // Registers with the view only after all fields are set.
        tipsView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void resendVerificationEmail() {
        view.setLoadingIndicator(true);
        // The stored app language is sent with the request.
        String language = preferences.getString("LANG");
        session.sendVerificationEmail(language, new TipsCallback() {
            @Override
            public void onSuccess() {
                view.setLoadingIndicator(false);
                view.showVerificationSent();
            }

            @Override
            public void onFailure(String message) {
                view.setLoadingIndicator(false);
                // The failure message from the callback is shown unchanged.
                view.showError(message);
            }
        });
    }
}
