/*
 * Tests the Room AppDataBase under Robolectric in three cases: a fresh database writing and
 * reading one row through each of its five DAOs, a version 1 file built by hand and migrated on
 * open, and deletion of a user removing that user's rows from the dependent tables. DAO calls go
 * through onDisk, while schema checks query the open helper's SQLite database directly on the test
 * thread. After each test the database singleton is reset, so the next getInstance opens the file
 * again.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import unnamed.Answer;
import unnamed.Language;
import unnamed.LinkItem;
import unnamed.PracticeItem;
import unnamed.Stat;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        AppDataBase.reset();
    }

    // DAOs refuse the main thread, as in the app.
    static <T> T onDisk(Callable<T> work) throws Exception {
        // Each call uses a new single-thread executor; get blocks until the work is done and
        // rethrows its failure wrapped in ExecutionException, so a DAO error fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void freshDatabaseStoresAndReadsEveryTable() throws Exception {
        final AppDataBase db = AppDataBase.getInstance(context);
        // The user row is inserted first and the session second, because the later rows refer to
        // them by useruid and session id.
        onDisk(() -> {
            db.getUsersDao().insert(new Language("u1", "a@b.c", "en", "male", "9:00", null));
            db.getSessionsDao().insert(new Answer("s1", "u1", "p1", "0", "2024-05-06", "80", "120", false));
            db.getRecordsDao().insertAll(Arrays.asList(new PracticeItem("r1", "s1", "0", "first"), new PracticeItem("r2", "s1", "1", "second")));
            db.getAwardsDao().insert(new LinkItem("u1", "p1", "s1", "75"));
            db.getSummariesDao().insert(new Stat("u1", "2024-05-06", "8", "2", "120"));
            return null;
        });
        // A fresh database is created at the current schema version, 4.
        assertEquals(4, db.getOpenHelper().getReadableDatabase().getVersion());

        Language user = onDisk(() -> db.getUsersDao().getUser("u1"));
        assertEquals("male", user.getGender());
        assertEquals("9:00", user.getMorningTime());
        Answer session = onDisk(() -> db.getSessionsDao().getSession("u1", "p1"));
        assertEquals("80", session.getResult());
        assertEquals("120", session.getElapsedTime());
        // Records are filtered by a list of session ids and an index; "other" has no rows, and
        // only r2 has index "1".
        List<PracticeItem> records = onDisk(() -> db.getRecordsDao().getRecords(Arrays.asList("s1", "other"), "1"));
        assertEquals(1, records.size());
        assertEquals("second", records.get(0).getName());
        List<LinkItem> awards = onDisk(() -> db.getAwardsDao().getAwardsBySession("u1", "p1", "s1"));
        assertEquals("75", awards.get(0).getLink());
        assertEquals("8", onDisk(() -> db.getSummariesDao().getSummary("u1")).getAnswers());
    }

    @Test
    public void versionOneFileIsMigratedAndOpens() throws Exception {
        // Creates the file under the name AppDataBase opens, with the version 1 schema and rows,
        // so getInstance has to migrate it instead of creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("MainApp_db"), null);
        // Version 1 users have no gender column, sessions no elapsed-time column, and the awards
        // and summaries tables are absent; the migrations must add them.
        old.execSQL("CREATE TABLE `users` (`useruid` TEXT NOT NULL, `email` TEXT, `lang` TEXT, `pushMorning` TEXT, `pushEvening` TEXT, PRIMARY KEY(`useruid`))");
        old.execSQL("CREATE INDEX `index_users_useruid` ON `users` (`useruid`)");
        old.execSQL("CREATE TABLE `sessions` (`id` TEXT NOT NULL, `useruid` TEXT NOT NULL, `practice` TEXT, `week` TEXT, `date` TEXT, `efficiency` TEXT, `weekcompleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`useruid`) REFERENCES `users`(`useruid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_sessions_id` ON `sessions` (`id`)");
        old.execSQL("CREATE INDEX `index_sessions_useruid` ON `sessions` (`useruid`)");
        old.execSQL("CREATE TABLE `records` (`id` TEXT NOT NULL, `sessionid` TEXT NOT NULL, `sentence` TEXT, `answer` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sessionid`) REFERENCES `sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_records_id` ON `records` (`id`)");
        old.execSQL("CREATE INDEX `index_records_sessionid` ON `records` (`sessionid`)");
        old.execSQL("INSERT INTO users (useruid, email, lang) VALUES ('u1', 'a@b.c', 'ru')");
        old.execSQL("INSERT INTO sessions (id, useruid, practice, week, date, efficiency, weekcompleted) VALUES ('s1', 'u1', 'p1', '0', '2024-05-06', '70', 1)");
        // Writes user_version 1, which Room reads to choose the migrations up to 4; the file is
        // closed before Room opens it.
        old.setVersion(1);
        old.close();

        final AppDataBase db = AppDataBase.getInstance(context);
        Answer session = onDisk(() -> db.getSessionsDao().getSession("u1", "p1"));
        assertEquals(4, db.getOpenHelper().getReadableDatabase().getVersion());
        // weekcompleted 1 carries over as completed, and the elapsed time added by the migration
        // stays null for old rows.
        assertTrue(session.isCompleted());
        assertNull(session.getElapsedTime());
        assertEquals("ru", onDisk(() -> db.getUsersDao().getUser("u1")).getLocale());
        // The summaries index is named as on a fresh install.
        Cursor index = db.getOpenHelper().getReadableDatabase().query("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = 'summaries' AND name LIKE 'index%'");
        assertTrue(index.moveToFirst());
        assertEquals("index_summaries_useruid", index.getString(0));
        index.close();
        // Inserting a summary shows that the migrated table accepts writes under the current
        // schema.
        onDisk(() -> {
            db.getSummariesDao().insert(new Stat("u1", "2024-05-06", "4", "1", "60"));
            return null;
        });
    }

    @Test
    public void deletingUserCascadesToTheirData() throws Exception {
        final AppDataBase db = AppDataBase.getInstance(context);
        onDisk(() -> {
            db.getUsersDao().insert(new Language("u1", "a@b.c", "en", "female", null, null));
            db.getSessionsDao().insert(new Answer("s1", "u1", "p1", "0", "2024-05-06", "80", "120", false));
            db.getRecordsDao().insertAll(Arrays.asList(new PracticeItem("r1", "s1", "0", "first")));
            db.getAwardsDao().insert(new LinkItem("u1", "p1", "s1", "75"));
            db.getSummariesDao().insert(new Stat("u1", "2024-05-06", "4", "1", "120"));
            // Raw SQL bypasses the DAOs, so the test checks the schema's ON DELETE CASCADE rather
            // than DAO code.
            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM users WHERE useruid = 'u1'");
            return null;
        });
        // records has no useruid; it is emptied through sessions, a two-step cascade.
        for (String table : new String[]{"sessions", "records", "awards", "summaries"}) {
            Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table);
            cursor.moveToFirst();
            // The table name is the assertion message, so a failure names the table that kept
            // rows.
            assertEquals(table, 0, cursor.getInt(0));
            cursor.close();
        }
    }
}
