/*
 * Presents one practice's details and its week-by-week history. start fills in the user id,
 * language and gender, then loadUserProgress fetches the practice, which starts two independent
 * chains. loadCount shows the practice with its day count, while loadPractices groups the user's
 * answers into records and fillCounts attaches per-week content counts before showing them. Both
 * chains end by turning the loading indicator off, so it goes off when the first one finishes,
 * even while the other still runs. userId, language, gender, dataLoaded and pendingCategory are
 * shared state set along this path and read by the user actions.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */
public class SixPracticesPresenter implements PracticeDetailsPresenter {

    public final FirebasePracticesRepository repository;

    public final AuthManager prefs;

    public final KeyValueStore settings;

    public final CachedDataSource dataSource;

    public final PracticeDetailsView view;

    public String practiceId;

    /**
     * Set from practice.getWeeks() once the practice loads; it is null before that and is passed
     * unchanged to view.startPractice.
     */
    public String pendingCategory;

    public String language;

    public String gender;

    /**
     * userId, language and gender stay null until start runs, so clearRecords and undoLastWeek,
     * which use userId, depend on start having been called first.
     */
    public String userId;

    /**
     * Reverses the answer order in loadPractices and is passed to startPractice.
     */
    public boolean dataLoaded = false;

    public final PracticeCache recordStore;

    public SixPracticesPresenter(
            FirebasePracticesRepository repository,
            AuthManager prefs,
            KeyValueStore settings,
            CachedDataSource dataSource,
            PracticeCache recordStore,
            PracticeDetailsView practicesView,
            String practiceId) {
        this.repository = Preconditions.checkNotNull(repository);
        this.prefs = Preconditions.checkNotNull(prefs);
        this.settings = Preconditions.checkNotNull(settings);
        this.dataSource = Preconditions.checkNotNull(dataSource);
        this.recordStore = Preconditions.checkNotNull(recordStore);
        this.view = Preconditions.checkNotNull(practicesView);
        this.practiceId = practiceId;

        // Add this presenter to the view.
        practicesView.setPresenter(this);
    }

    @Override
    public void clearRecords() {
        // Deletes every stored answer for this user and practice, then shows an empty list
        // directly instead of reloading.
        dataSource.deleteByField(userId, practiceId);
        view.displayRecords(new ArrayList<PracticeRecord>());
        view.showRecordsCleared();
    }

    @Override
    public void openRecord(PracticeRecord allPracticeRecord){
        view.openRecord(practiceId, allPracticeRecord);
    }

    @Override
    public void startPractice() {
        view.startPractice(practiceId, dataLoaded, pendingCategory);
    }

    @Override
    public void undoLastWeek() {
        // Loads one answer for this practice, then removes every answer sharing its number, the
        // same key aggregateRecords groups by, along with the cached links.
        dataSource.loadAnswer(userId, practiceId, new GroupsCallbackSource.ItemCallback() {
            @Override
            public void onLoaded(Answer practice) {
                dataSource.deleteByTwoFields(userId, practiceId,
                        practice.getNumber());
                recordStore.deleteLinks(userId, practiceId);
                view.onRecordsUpdated();
                // Reloads progress after the week is removed so the view shows it.
                start();
            }

            @Override
            public void onFailure() {
                view.onRecordsUpdateFailed();
            }
        });
    }

    @Override
    public void start() {
        // The three values are read again only while any of them is still missing; once all are
        // set, later start calls reuse them even if the stored settings change.
        if (language == null || userId == null || gender == null) {
            userId = prefs.getUserId();
            language = settings.getString("LANG");
            gender = settings.getString("GENDER");
        }

        loadUserProgress();
    }

    public void loadUserProgress() {
        view.setLoadingIndicator(true);
        repository.getPractice(
                userId, language, practiceId, new PracticeCallback() {
                    @Override
                    public void onPracticeLoaded(Practice practice) {
                        // dataLoaded only ever moves to true here, so a practice without an
                        // evening part leaves an earlier true value in place.
                        if (practice.hasEvening()) {
                            dataLoaded = true;
                        }
                        pendingCategory = practice.getWeeks();
                        // The two loads run independently; the loadPractices callback reads
                        // dataLoaded, which has already been updated above.
                        loadCount(practice);
                        loadPractices();
                    }

                    @Override
                    public void onError() {
                        hideLoading();
                    }
                });
    }

    public void loadPractices() {
        view.setLoadingIndicator(true);
        dataSource.queryAndCache(
                userId, practiceId, new GroupsCallbackSource.ListCallback() {
                    @Override
                    public void onLoaded(List<Answer> practices) {
                        List<Answer>  filteredActions;
                        if (dataLoaded) {
                            // Reversing keeps the groups but changes which answer ends each group,
                            // and so which answer's date feeds computePercent.
                            filteredActions = DateUtils.reverse(practices);
                        } else {
                            filteredActions = practices;
                        }
                        List<PracticeRecord> records = aggregateRecords(filteredActions);
                        fillCounts(records);
                    }

                    @Override
                    public void onFailure() {
                        // A failed query still goes through fillCounts with an empty list, so the
                        // view shows no records and the indicator goes off.
                        List<PracticeRecord> records = new ArrayList<>();
                        fillCounts(records);
                    }
                });
    }

    public final void loadCount(final Practice practice) {
        dataSource.loadAnswer(
                userId, practice.getKey(), new GroupsCallbackSource.ItemCallback() {
                    @Override
                    public void onLoaded(Answer answer) {
                        // The day count comes from the number of the answer stored under the
                        // practice's key; a failed lookup shows the practice with count "0".
                        String count = DateUtils.countDays(answer.getNumber());
                        saveCount(practice, count);
                    }

                    @Override
                    public void onFailure() {
                        saveCount(practice, "0");
                    }
                });
    }

    /**
     * Called only when the practice itself fails to load, so neither chain starts and the view
     * shows an error instead.
     */
    public final void hideLoading() {
        view.setLoadingIndicator(false);
        view.showLoadingError();
    }

    public final void showRecords(List<PracticeRecord> records) {
        view.setLoadingIndicator(false);
        view.displayRecords(records);
    }

    public final void saveCount(Practice practice, String count) {
        practice.setCount(count);
        view.setLoadingIndicator(false);
        view.showPractice(practice);
    }

    /**
     * Groups runs of consecutive answers with equal numbers into one record, summing their results
     * as doubles, then replaces each finished sum with computePercent using that group's last
     * answer. For answers (a,3), (a,4), (b,5): record a holds "3", then "7.0". On reaching b, a
     * becomes 7.0 over the day count of the second a answer, rounded. b starts at "5" and, being
     * last, is divided by its own day count. Non-adjacent repeats of a number make separate
     * records, and an empty list gives an empty list.
     */
    public final List<PracticeRecord> aggregateRecords(List<Answer> practices) {
        List<PracticeRecord> records = new ArrayList<>();
        String lastPracticeId = "";
        Answer previousPractice = null;
        for (Iterator<Answer> iter = practices.iterator(); iter.hasNext(); ) {
            final Answer action = iter.next();
            if (!lastPracticeId.equals(action.getNumber())) {// add new record
                if (!records.isEmpty()) {// calc percentage
                    records
                            .get(records.size() - 1)
                            .setEfficiency(computePercent(records, previousPractice));
                }
                records.add(new PracticeRecord(action.getNumber(), action.getResult()));
                lastPracticeId = action.getNumber();
            } else {// update the existing record
                Double newAmount = Double.parseDouble(records
                        .get(records.size() - 1)
                        .getEfficiency());
                newAmount+=Double.parseDouble(action.getResult());
                records.get(records.size()-1).setEfficiency(newAmount.toString());
            }

            // The final record has no following group to trigger its percentage, so the last
            // iteration computes it here.
            if (!iter.hasNext()) {// calc percentage
                records.get(records.size() - 1)
                        .setEfficiency(computePercent(records, action));
            }
            previousPractice = action;
        }
        return records;
    }

    /**
     * Divides the last record's summed efficiency by the value DateUtils.countDays returns for
     * this answer's completion flag and date, then rounds to a whole number, so 7.0 over 3 gives
     * "2". A zero from countDays makes the division give Infinity or NaN, which Math.round turns
     * into Long.MAX_VALUE or 0.
     */
    public final String computePercent(List<PracticeRecord> records, Answer currentPractice) {
        int minutesSinceEpoch =
                DateUtils.countDays(false, currentPractice.isCompleted(), currentPractice.getDate());
        double percentage =
                Double.parseDouble(records.get(records.size() - 1).getEfficiency());
        percentage /= minutesSinceEpoch;
        return String.valueOf(Math.round(percentage));
    }

    /**
     * Sets each record's count to the size of the list stored under its week in the repository's
     * map, or "0" when that week is absent or the load fails, and shows the records either way.
     */
    public final void fillCounts(final List<PracticeRecord> records) {
        repository.loadPracticeContent(
                userId, language, gender, practiceId, new ContentCallback() {
                    @Override
                    public void onSuccess(
                            Map<String, List<String>> practicesIds) {
                        for (PracticeRecord record : records) {
                            if (practicesIds.get(record.getWeek()) != null) {
                                record.setCount(String.valueOf(
                                        practicesIds
                                                .get(record.getWeek())
                                                .size()));
                            } else {
                                record.setCount("0");
                            }
                        }
                        showRecords(records);
                    }

                    @Override
                    public void onError() {
                        for (PracticeRecord record : records) {
                            record.setCount("0");
                        }
                        showRecords(records);
                    }
                });
    }
}
