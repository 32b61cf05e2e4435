/*
 * Tests the local data sources on a Room database under Robolectric: the caching sessions
 * repository, the records store, and the summaries and users repositories. Each test opens
 * AppDataBase and saves user u1 first; afterwards the cache singleton and the database are reset.
 * Repository callbacks arrive on the main looper, so await idles it, while onDisk runs direct DAO
 * calls on the disk executor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import ru.ixteto.apps.sixpractices.data.source.local.AppDataBase;

@RunWith(RobolectricTestRunner.class)
public class LocalSourcesTest {
    final Context context = RuntimeEnvironment.getApplication();
    AppDataBase db;

    @Before
    public void addUser() throws Exception {
        db = AppDataBase.getInstance(context);
        Injection.provideUsersRepository(context).saveProfile(new Language("u1", "a@b.c", "en", "male", null, null));
    }

    @After
    public void closeDatabase() {
        CachedDataSource.instance = null;
        // Cleared after each test so that the next test's setup gets its own instances.
        AppDataBase.reset();
    }

    // Runs the main looper until the source has answered on it.
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Polls up to 500 times at 10 ms, idling the main looper on each pass so posted callbacks
        // run. It returns null if nothing arrived within about 5 s, which is why no callback here
        // ever sets null as its answer.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    // Waits for the disk executor to run everything handed to it before.
    static <T> T onDisk(final Callable<T> work) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        Injection.provideExecutors().getDiskIO().execute(() -> {
            try {
                Object value = work.call();
                // await treats null as not yet done, so a null result is stored as "" and turned
                // back into null on return; a thrown exception is stored as the result instead.
                result.set(value == null ? "" : value);
            } catch (Exception e) {
                result.set(e);
            }
        });
        Object value = await(result);
        return "".equals(value) ? null : (T) value;
    }

    List<Answer> query(GroupsCallbackSource source, String week) throws InterruptedException {
        final AtomicReference<List<Answer>> result = new AtomicReference<>();
        source.queryWithFilter("u1", "p1", week, new GroupsCallbackSource.ListCallback() {
            @Override
            public void onLoaded(List<Answer> answers) {
                result.set(answers);
            }

            @Override
            public void onFailure() {
                // A failure gives an empty list, so it looks the same as a query with no match.
                result.set(Arrays.<Answer>asList());
            }
        });
        return await(result);
    }

    @Test
    public void cachedSessionsSaveQueryAndDelete() throws Exception {
        CachedDataSource cache = Injection.provideSessionsRepository(context);
        final AtomicReference<Boolean> saved = new AtomicReference<>();
        GroupsCallbackSource.SuccessCallback onSaved = new GroupsCallbackSource.SuccessCallback() {
            @Override
            public void onSuccess() {
                saved.set(true);
            }
        };
        cache.saveAnswer(new Answer("s1", "u1", "p1", "0", "2024-05-06", "80", "60", false), onSaved);
        cache.saveAnswer(new Answer("s2", "u1", "p1", "1", "2024-05-13", "90", "60", false), onSaved);
        cache.saveAnswer(new Answer("s3", "u1", "p2", "0", "2024-05-13", "70", "60", false), onSaved);
        // All three saves share one flag, so await returns as soon as any one of them has
        // reported.
        await(saved);

        // Of the three answers, only s1 has user u1, practice p1 and week "0": s2 is in week "1"
        // and s3 belongs to practice p2.
        List<Answer> week0 = query(cache, "0");
        assertEquals(1, week0.size());
        assertEquals("s1", week0.get(0).getId());
        assertTrue(cache.cache.containsKey("s1"));

        // Deleting u1's p1 answers empties both the cache and the underlying source, while s3
        // under p2 stays on disk.
        cache.deleteByField("u1", "p1");
        assertTrue(cache.cache.isEmpty());
        assertTrue(query(cache.source, "0").isEmpty());
        assertEquals("s3", onDisk(() -> db.getSessionsDao().getSession("u1", "p2")).getId());
    }

    @Test
    public void recordsOfGivenSessionsAndSentence() throws Exception {
        onDisk(() -> {
            db.getSessionsDao().insert(new Answer("s1", "u1", "p1", "0", "2024-05-06", "80", "60", false));
            db.getSessionsDao().insert(new Answer("s2", "u1", "p1", "0", "2024-05-07", "80", "60", false));
            db.getSessionsDao().insert(new Answer("s3", "u1", "p1", "0", "2024-05-08", "80", "60", false));
            return null;
        });
        LocalStore store = Injection.provideRecordsRepository(context);
        store.saveItems(Arrays.asList(new PracticeItem("r1", "s1", "2", "a"), new PracticeItem("r2", "s1", "3", "b"),
                new PracticeItem("r3", "s2", "2", "c"), new PracticeItem("r4", "s3", "2", "d")));
        final AtomicReference<List<PracticeItem>> result = new AtomicReference<>();
        // Only records of the listed sessions with the value "2" come back. r2 has "3" and r4
        // belongs to s3, which leaves "a" from s1 and "c" from s2, in that order.
        store.loadPractices(Arrays.asList("s1", "s2"), "2", new PracticeListCallback.LoadCallback() {
            @Override
            public void onPracticesLoaded(List<PracticeItem> practices) {
                result.set(practices);
            }

            @Override
            public void onPracticesFailed() {
                result.set(Arrays.<PracticeItem>asList());
            }
        });
        List<PracticeItem> records = await(result);
        assertEquals(2, records.size());
        assertEquals("a", records.get(0).getName());
        assertEquals("c", records.get(1).getName());
    }

    @Test
    public void summaryAndUserRowsAreKeptOnePerUser() throws Exception {
        RemoteRepository summaries = Injection.provideSummariesRepository(context);
        // Two stats for u1 leave a single summaries row holding the later values, such as "12"
        // answers.
        summaries.saveStat(new Stat("u1", "2024-05-06", "8", "2", "120"));
        summaries.saveStat(new Stat("u1", "2024-05-07", "12", "3", "200"));
        onDisk(() -> db.getSessionsDao().insert(new Answer("s1", "u1", "p1", "0", "2024-05-06", "80", "60", false)));
        // A second save of the user updates the row in place and keeps the user's sessions.
        Injection.provideUsersRepository(context).saveProfile(new Language("u1", "a@b.c", "ru", "male", "9:00", null));

        assertEquals("12", onDisk(() -> db.getSummariesDao().getSummary("u1")).getAnswers());
        // Counted with raw SQL through the open helper, since a DAO lookup by user would not
        // reveal a duplicate row.
        Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM summaries");
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        assertEquals("ru", onDisk(() -> db.getUsersDao().getUser("u1")).getLocale());
        assertEquals("s1", onDisk(() -> db.getSessionsDao().getSession("u1", "p1")).getId());

        final AtomicReference<String> missing = new AtomicReference<>();
        // A user that was never saved reports onProfileError instead of onProfileLoaded.
        Injection.provideUsersRepository(context).loadProfile("nobody", new ApiCallbacks.Callback() {
            @Override
            public void onProfileLoaded(Language profile) {
                missing.set("loaded");
            }

            @Override
            public void onProfileError() {
                missing.set("error");
            }
        });
        assertEquals("error", await(missing));
    }
}
