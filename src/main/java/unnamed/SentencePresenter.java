/*
 * Presents one page of practices and the user's past practice names grouped by date. start fills
 * in the user id, language and gender, then loads the practice option for the page and the answer
 * groups. Group loading chains two asynchronous steps: answers come from the group repository,
 * then buildGroups fetches the practices for those answers from the session repository, gathers
 * their names under each answer's date, and hands the groups to the view with capitalized display
 * dates. Both load paths report errors to the view.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

public class SentencePresenter implements PracticesContract2 {

    public final PracticesView practicesView;

    public final AuthManager authManager;
    public final KeyValueStore preferenceStore;
    public final FirebasePracticesRepository practicesRepository;
    public final CachedDataSource groupRepository;
    public final LocalStore sessionRepository;

    public String userId;
    public String language;
    public String gender;
    public String categoryId;
    public String subcategoryId;
    public int page;

    public SentencePresenter(AuthManager authManager,
                              FirebasePracticesRepository practicesRepository,
                              CachedDataSource groupRepository,
                              LocalStore sessionRepository,
                              KeyValueStore preferenceStore,
                              PracticesView practicesView,
                              String categoryId, String subcategoryId, int page) {
        this.authManager = Preconditions.checkNotNull(authManager);
        this.practicesRepository = Preconditions.checkNotNull(practicesRepository);
        this.groupRepository = Preconditions.checkNotNull(groupRepository);
        this.sessionRepository = Preconditions.checkNotNull(sessionRepository);
        this.preferenceStore = Preconditions.checkNotNull(preferenceStore);
        // Registering with the view happens last, after every dependency has passed its null
        // check.
        this.practicesView = Preconditions.checkNotNull(practicesView);

        this.categoryId = categoryId;
        this.subcategoryId = subcategoryId;
        this.page = page;

        practicesView.setPresenter(this);
    }

    public void loadGroups() {
        // The indicator is switched off in showGroups or in the failure callback below.
        practicesView.setLoadingIndicator(true);

        groupRepository.queryWithFilter(userId, categoryId, subcategoryId, new GroupsCallbackSource.ListCallback() {

            @Override
            public void onLoaded(List<Answer> answers) {
                final Map<String, List<String>> groupsMap = new LinkedHashMap<>();
                final List<GroupSection> groups = new ArrayList<>();

                // Fresh, empty containers are made for each load, so results from an earlier load
                // never mix in.
                buildGroups(answers, groupsMap, groups);
            }

            @Override
            public void onFailure() {
                practicesView.showLoadingError();
                practicesView.setLoadingIndicator(false);
            }
        });
    }

    public final void loadPractices() {
        practicesRepository.loadOptionAt(userId, language, gender, categoryId, subcategoryId, page,
                new PracticePartCallback() {
            @Override
            public void onPracticeLoaded(String option) {
                // The page index is zero-based but shown one-based: page 0 is shown as 1.
                practicesView.showPractice(page + 1, option);
            }

            @Override
            public void onError() {
                practicesView.showLoadingError();
            }
        });
    }

    @Override
    public void start() {
        // If any one of the three values is missing, all three are read again.
        if (userId == null || language == null || gender == null) {
            userId = authManager.getUserId();
            language = preferenceStore.getString("LANG");
            gender = preferenceStore.getString("GENDER");
        }
        loadPractices();
        loadGroups();
    }

    public final void buildGroups(final List<Answer> answers, final Map<String, List<String>> groupsMap,
                             final List<GroupSection> groups) {
        List<String> answerIds = new ArrayList<>();
        for (Answer answer : answers) {
            answerIds.add(answer.getId());
        }

        // The page is sent as a string together with every answer id.
        sessionRepository.loadPractices(answerIds, String.valueOf(page), new PracticeListCallback.LoadCallback() {
            @Override
            public void onPracticesLoaded(List<PracticeItem> practices) {
                for (Answer answer : answers) {
                    List<String> practiceNames = new ArrayList<>();

                    filterPracticeNames(practices, practiceNames, answer.getId());

                    // Answers with no matching practice add no date at all.
                    if (!practiceNames.isEmpty()) {
                        // Answers with the same date share one key; a later answer's names follow
                        // an earlier one's for that date.
                        if (groupsMap.containsKey(answer.getDate())) {
                            groupsMap.get(answer.getDate()).addAll(practiceNames);
                        } else {
                            groupsMap.put(answer.getDate(), practiceNames);
                        }
                    }
                }

                // Clearing first keeps the list from holding entries twice if it was filled
                // before.
                groups.clear();
                flattenGroups(groupsMap, groups);
                showGroups(groups);
            }

            @Override
            public void onPracticesFailed() {
                // Only the success path fills groups, so here the view gets an empty list, and the
                // loading indicator still goes off.
                showGroups(groups);
            }
        });
    }

    public final void filterPracticeNames(List<PracticeItem> practices, List<String> practiceNames,
                                     String answerId) {
        for (PracticeItem practice : practices) {
            if (practice.getAnswerId().equals(answerId)) {
                practiceNames.add(practice.getName());
            }
        }
    }

    public final void flattenGroups(Map<String, List<String>> groupsMap, List<GroupSection> groups) {
        // With the LinkedHashMap built in loadGroups, sections come out in the order their dates
        // were first seen.
        for (String date : groupsMap.keySet()) {
            groups.add(new GroupSection(date, groupsMap.get(date)));
        }
    }

    public final void showGroups(List<GroupSection> groups) {
        capitalizeNames(groups, language);
        practicesView.displayGroups(groups);
        practicesView.setLoadingIndicator(false);
    }

    public final void capitalizeNames(List<GroupSection> groups, String language) {
        for (GroupSection group : groups) {
            String date = DateUtils.formatDate(group.getDate(), language);
            // Expects a non-empty formatted date, since substring(0, 1) throws on an empty string;
            // for example "abc" becomes "Abc".
            String capitalized = date.substring(0, 1).toUpperCase() + date.substring(1);
            group.setDisplayDate(capitalized);
        }
    }
}
