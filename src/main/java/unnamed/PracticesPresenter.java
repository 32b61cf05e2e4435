/*
 * Loads the option list for one topic and subtopic and drives a FragmentView. start calls
 * loadPractices, which shows the loading indicator and queries FirebasePracticesRepository with
 * the user id and the stored LANG and GENDER values. On the callback it either shows the options
 * or, for empty and error results alike, hides the indicator and shows the loading error.
 * Selecting an item sends topic, subtopic and index back to the view.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

public class PracticesPresenter implements PracticesContract {

    public final FirebasePracticesRepository repository;

    public final AuthManager session;

    public final KeyValueStore preferences;

    public final FragmentView view;

    public String topic;

    public String subtopic;

    public PracticesPresenter(FirebasePracticesRepository practicesRepository,
                              AuthManager sessionRepository,
                              KeyValueStore preferences,
                              FragmentView optionsView,
                              String topicId, String subtopicId) {

        Preconditions.checkNotNull(practicesRepository);
        this.repository = practicesRepository;
        Preconditions.checkNotNull(sessionRepository);
        this.session = sessionRepository;
        Preconditions.checkNotNull(preferences);
        this.preferences = preferences;
        Preconditions.checkNotNull(optionsView);
        this.view = optionsView;
        this.topic = topicId;
        this.subtopic = subtopicId;

        // Registers with the view last, after every field is set, so a view that calls back
        // immediately finds a complete presenter.
        optionsView.setPresenter(this);
    }

    public void loadPractices() {
        String userId = session.getUserId();
        String language = preferences.getString("LANG");
        String gender = preferences.getString("GENDER");

        view.setLoadingIndicator(true);

        // The same true argument is sent on every load; topic and subtopic may be null because the
        // constructor does not check them.
        repository.loadPracticeOptions(userId, language, gender, topic, subtopic, true,
                new OptionsCallback() {

                    @Override
                    public void onSuccess(List<String> options, String message) {
                        // Options are displayed before the indicator is hidden.
                        view.showOptions(options);
                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onEmpty() {
                        finishLoading();
                    }

                    @Override
                    public void onError() {
                        finishLoading();
                    }
                });
    }

    public final void finishLoading() {
        view.setLoadingIndicator(false);
        view.showLoadingError();
    }

    @Override
    public void start() {
        loadPractices();
    }

    @Override
    public void onItemSelected(int option) {
        // option is the selected index, forwarded with the stored topic and subtopic.
        view.openOption(topic, subtopic, option);
    }

}
