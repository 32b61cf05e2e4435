package unnamed;

import android.content.Context;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;
import ru.ixteto.apps.sixpractices.data.source.local.AppDataBase;
import ru.ixteto.apps.sixpractices.data.source.local.SessionsLocalDataSource;

/**
 * The service locator: every screen takes its sources and helpers from here.
 */
public final class Injection {

    // One set of executors for all sources, so database work runs on one thread in order.
    public static AppExecutors executors;

    /**
     * synchronized, so first calls that run at the same time still create one set.
     */
    public static synchronized AppExecutors provideExecutors() {
        if (executors == null) {
            executors = new AppExecutors();
        }
        return executors;
    }

    public static KeyValueStore providePreferences(Context context) {
        // A new wrapper each call over the same preferences file.
        return KeyValueStore.getInstance(context);
    }

    // The sessions source with its cache.
    public static CachedDataSource provideSessionsRepository(Context context) {
        // A new local source is built on every call, on the shared executors.
        return CachedDataSource.getInstance(new SessionsLocalDataSource(provideExecutors(), AppDataBase.getInstance(context).getSessionsDao()));
    }

    // The records source.
    public static LocalStore provideRecordsRepository(Context context) {
        // Each call builds a new source; only the executors and the database are shared.
        return new LocalStore(provideExecutors(), AppDataBase.getInstance(context).getRecordsDao());
    }

    // The awards source.
    public static PracticeCache provideAwardsRepository(Context context) {
        return new PracticeCache(provideExecutors(), AppDataBase.getInstance(context).getAwardsDao());
    }

    // The summaries source.
    public static RemoteRepository provideSummariesRepository(Context context) {
        return new RemoteRepository(provideExecutors(), AppDataBase.getInstance(context).getSummariesDao());
    }

    // The users source.
    public static LanguageRepository provideUsersRepository(Context context) {
        return new LanguageRepository(provideExecutors(), AppDataBase.getInstance(context).getUsersDao());
    }

    // The account: sign-in, the user's id and e-mail.
    public static AuthManager provideAuthManager(Context context) {
        // The application context is passed, so the shared instance does not hold on to an
        // activity.
        return AuthManager.getInstance(context.getApplicationContext());
    }

    // The practices and the user's purchases.
    public static FirebasePracticesRepository providePracticesRepository() {
        return FirebasePracticesRepository.getInstance();
    }

    // The purchases' verification server.
    public static PurchasesRepository providePurchasesRepository() {
        // A new instance on every call.
        return new PurchasesRepository();
    }

    // The backup of the user's data in cloud storage.
    public static BackupManager provideBackupRepository(Context context) {
        // The application context is passed, so the shared instance does not hold on to an
        // activity.
        return BackupManager.getInstance(context.getApplicationContext(), provideExecutors());
    }

    // The reminders' scheduler.
    public static NotificationRepository provideNotificationRepository(Context context) {
        // The application context is passed, so the scheduler does not hold on to an activity.
        return new NotificationRepository(context.getApplicationContext(), providePreferences(context));
    }

    // The content tabs on the server.
    public static TabsRemoteDataSource provideRemoteDataSource() {
        return new TabsRemoteDataSource();
    }

    // The content tabs as loaded, kept while the app runs.
    public static TabsLocalDataSource provideLocalDataSource(Context context) {
        return TabsLocalDataSource.getInstance();
    }
}
