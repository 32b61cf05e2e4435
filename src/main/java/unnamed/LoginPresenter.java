/*
 * Drives a login view's password reset. The constructor registers this presenter with the view.
 * sendPasswordReset turns on loading, then calls the auth service; the callback turns loading off
 * and reports either the sent mail or the error text.
 */
package unnamed;

import com.google.common.base.Preconditions;

public class LoginPresenter implements Presenter {
	private final AuthManager service;
	private final LoginView view;

	public LoginPresenter(AuthManager service, LoginView view) {
		this.service = service;
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void sendPasswordReset(String email) {
		// A null email throws here, before the view enters the loading state.
		Preconditions.checkNotNull(email);
		view.setLoading(true);
		service.sendPasswordReset(email, new RecoveryCallback() {
			@Override
			public void onSuccess() {
				view.setLoading(false);
				view.onResetMailSent();
			}

			@Override
			public void onFailure(String error) {
				view.setLoading(false);
				view.showError(error);
			}
		});
	}

}
