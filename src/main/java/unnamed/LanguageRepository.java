package unnamed;

import ru.ixteto.apps.sixpractices.data.source.local.UsersDao;

/**
 * The users source: each user's row with e-mail, language, gender and reminder times. The DAO runs
 * on the disk executor and callbacks come on the main thread.
 */
public class LanguageRepository {

    public final AppExecutors appExecutors;

    public final UsersDao usersDao;

    public LanguageRepository(AppExecutors appExecutors, UsersDao usersDao) {
        this.appExecutors = appExecutors;
        this.usersDao = usersDao;
    }

    /**
     * Loads the user's row; a user without one gets onProfileError.
     */
    public void loadProfile(final String userId, final ApiCallbacks.Callback callback) {
        // The DAO read runs on the disk executor, off the main thread.
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final Language profile = usersDao.getUser(userId);
                // The result is posted back to the main thread, where callbacks may touch views.
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (profile != null) {
                            callback.onProfileLoaded(profile);
                        } else {
                            callback.onProfileError();
                        }
                    }
                });
            }
        });
    }

    /**
     * There is no callback, so a caller cannot tell when the row has been written.
     */
    public void saveProfile(final Language profile) {
        appExecutors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The row is updated in place; a replace would cascade away the user's data.
                if (usersDao.update(profile) == 0) {
                    // Only reached when the update matched no row, that is, on the user's first
                    // save.
                    usersDao.insert(profile);
                }
            }
        });
    }
}
