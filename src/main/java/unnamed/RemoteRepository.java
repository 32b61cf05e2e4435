package unnamed;

import ru.ixteto.apps.sixpractices.data.source.local.SummariesDao;

/**
 * The summaries source, kept on the device: one row per user, which each run's figures replace.
 */
public class RemoteRepository {

    /**
     * Each load gets exactly one of these, on the main thread.
     */
    public interface StatCallback {
        void onStatLoaded(Stat stat);

        void onStatMissing();
    }

    public final AppExecutors appExecutors;

    public final SummariesDao summariesDao;

    public RemoteRepository(AppExecutors appExecutors, SummariesDao summariesDao) {
        this.appExecutors = appExecutors;
        this.summariesDao = summariesDao;
    }

    public void saveStat(final Stat stat) {
        // Update first and insert only when no row changed, so a user keeps one row.
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // No row was changed, so the user has no summary yet.
                if (summariesDao.update(stat) == 0) {
                    summariesDao.insert(stat);
                }
            }
        });
    }

    // The user's summary, on the main thread; a user with none gets onStatMissing.
    public void loadStat(final String useruid, final StatCallback callback) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Read on the disk executor; only the callback runs on the main thread.
                final Stat stat = summariesDao.getSummary(useruid);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (stat != null) {
                            callback.onStatLoaded(stat);
                        } else {
                            callback.onStatMissing();
                        }
                    }
                });
            }
        });
    }
}
