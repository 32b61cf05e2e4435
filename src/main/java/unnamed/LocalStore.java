package unnamed;

import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.local.RecordsDao;

/**
 * The records source: the answers written in each session. The DAO runs on the disk executor and
 * callbacks come on the main thread.
 */
public class LocalStore {

    public final AppExecutors appExecutors;

    public final RecordsDao recordsDao;

    public LocalStore(AppExecutors appExecutors, RecordsDao recordsDao) {
        this.appExecutors = appExecutors;
        this.recordsDao = recordsDao;
    }

    public void saveItems(final List<PracticeItem> items) {
        // The insert runs on the disk executor; this returns before the records are written and
        // reports nothing back.
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                recordsDao.insertAll(items);
            }
        });
    }

    /**
     * Loads the answers given to one sentence in any of the sessions; none reports
     * onPracticesFailed.
     */
    public void loadPractices(final List<String> sessionIds, final String sentence, final PracticeListCallback.LoadCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<PracticeItem> practices = recordsDao.getRecords(sessionIds, sentence);
                // The outcome is passed back on the main thread, so the callback may touch views.
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result counts as a failure, so onPracticesLoaded always gets at
                        // least one answer.
                        if (practices.isEmpty()) {
                            callback.onPracticesFailed();
                        } else {
                            callback.onPracticesLoaded(practices);
                        }
                    }
                });
            }
        });
    }
}
