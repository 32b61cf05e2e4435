package unnamed;

import com.google.common.base.Preconditions;

import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

/**
 * Loads the practices in the user's language with the user's purchases, and opens one: a bought
 * practice by its id, any other one to be bought.
 */
public class PracticeListPresenter implements PracticesLoader {

    public final FirebasePracticesRepository repository;
    public final AuthManager authManager;
    public final KeyValueStore preferences;
    public final PracticeListView view;

    public String userId;
    public String language;

    public PracticeListPresenter(FirebasePracticesRepository repository, AuthManager authManager, KeyValueStore preferences, PracticeListView view) {
        this.repository = Preconditions.checkNotNull(repository);
        this.authManager = Preconditions.checkNotNull(authManager);
        this.preferences = Preconditions.checkNotNull(preferences);
        this.view = Preconditions.checkNotNull(view);
        // The view gets its presenter during construction, before any start.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The user and the language are read once after each reset.
        if (userId == null || language == null) {
            // Both values are read again if either is null, which happens on the first start and
            // after reset.
            userId = authManager.getUserId();
            language = preferences.getString("LANG");
        }
        view.setLoadingIndicator(true);
        repository.loadPractices(userId, language, new PracticesCallback() {
            @Override
            public void onSuccess(List<Practice> practices) {
                // Both outcomes hide the indicator before showing the list or the error.
                view.setLoadingIndicator(false);
                view.showPractices(practices);
            }

            @Override
            public void onError() {
                view.setLoadingIndicator(false);
                view.showLoadingError();
            }
        });
    }

    // Settings may have changed the language meanwhile.
    @Override
    public void reset() {
        userId = null;
        language = null;
    }

    // The next load reads the practices and purchases from the server.
    @Override
    public void forceUpdate() {
        // Only marks the repository. Nothing loads until start runs again.
        repository.forceRefresh();
    }

    @Override
    public void openPractice(Practice practice) {
        // A bought practice opens by key; one not bought yet is shown whole, to be bought.
        if (practice.isPurchased()) {
            view.showPracticeById(practice.key);
        } else {
            view.showPractice(practice);
        }
    }
}
