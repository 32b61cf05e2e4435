package unnamed;

import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.local.AwardsDao;

/**
 * The awards source: the final score of each finished practice. The DAO runs on the disk executor
 * and callbacks come on the main thread.
 */
public class PracticeCache {

    public final AppExecutors appExecutors;

    public final AwardsDao awardsDao;

    public PracticeCache(AppExecutors appExecutors, AwardsDao awardsDao) {
        this.appExecutors = appExecutors;
        this.awardsDao = awardsDao;
    }

    /**
     * Loads the awards of a practice given for one session; none reports onLinksMissing.
     */
    public void loadLinks(final String userId, final String practice, final String sessionId, final CacheSource.CacheCallback callback) {
        // The query runs on the disk executor. Its result is posted to the main thread, so
        // callbacks may touch views.
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<LinkItem> links = awardsDao.getAwardsBySession(userId, practice, sessionId);
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result is reported through onLinksMissing, never as an empty
                        // onLinksLoaded.
                        if (links.isEmpty()) {
                            callback.onLinksMissing();
                        } else {
                            callback.onLinksLoaded(links);
                        }
                    }
                });
            }
        });
    }

    public void saveLink(final LinkItem link) {
        // The insert runs in the background with no callback, so the caller isn't told when it's
        // written or whether it failed.
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                awardsDao.insert(link);
            }
        });
    }

    // Takes back the user's award for the practice, as when its last week is undone.
    public void deleteLinks(final String userId, final String practice) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Removes every award of the practice for the user, whatever its session.
                awardsDao.deleteByPractice(userId, practice);
            }
        });
    }
}
