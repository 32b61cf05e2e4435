/*
 * Holds the app's single Room database, stored in the file MainApp_db at schema version 4, with
 * three migrations that bring a version 1, 2 or 3 file forward one step at a time. getInstance
 * builds the instance lazily under sLock. reset closes it under the same lock, so the next
 * getInstance reopens the file. walCheckpoint works on whichever instance is current.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDataBase extends RoomDatabase {
    /**
     * Locked both when getInstance creates the instance and when reset closes and clears it.
     */
    public static final Object sLock = new Object();
    /**
     * Null until the first getInstance, and null again after reset; walCheckpoint reads it without
     * taking sLock.
     */
    public static AppDataBase instance;
    public abstract UsersDao getUsersDao();
    public abstract SessionsDao getSessionsDao();
    public abstract RecordsDao getRecordsDao();
    public abstract AwardsDao getAwardsDao();
    public abstract SummariesDao getSummariesDao();

    public static AppDataBase getInstance(Context context) {
        synchronized (sLock) {
            if (instance == null) {
                // The application context keeps this long-lived instance from holding on to the
                // caller's activity. Room chains the migrations by version, so a version 2 file
                // runs MIGRATION_2_3 and then MIGRATION_3_4 on first open.
                instance = Room
                        .databaseBuilder(context.getApplicationContext(), AppDataBase.class, "MainApp_db")
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                        .build();
            }
        }
        return instance;
    }


    /**
     * Adds the awards table and its two indexes in the same form that AppDataBase_Impl creates and
     * validates for a new file.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `awards` (`id` TEXT NOT NULL, `useruid` TEXT NOT NULL, `practice` TEXT NOT NULL, `session` TEXT, `efficiency` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`useruid`) REFERENCES `users`(`useruid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE  INDEX `index_awards_id` ON `awards` (`id`)");
            database.execSQL("CREATE  INDEX `index_awards_useruid` ON `awards` (`useruid`)");
        }
    };

    /**
     * Existing session rows get NULL in the new elapsed_time column, because it is added without a
     * default.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) { // Stats
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `summaries` (`useruid` TEXT NOT NULL, `date` TEXT, `answers` TEXT, `sentences` TEXT, `elapsed_time` TEXT, PRIMARY KEY(`useruid`), FOREIGN KEY(`useruid`) REFERENCES `users`(`useruid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            database.execSQL("CREATE  INDEX `index_summaries_useruid` ON `summaries` (`useruid`)");
            database.execSQL("ALTER TABLE `sessions` ADD COLUMN `elapsed_time` TEXT");
        }
    };

    /**
     * Existing users rows get NULL gender, which the nullable gender column in the schema check
     * allows.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `users` ADD COLUMN `gender` TEXT");
        }
    };

    // Runs a full WAL checkpoint; true when the pragma returned a row
    public static boolean walCheckpoint() {
        boolean result = false;

        AppDataBase db = AppDataBase.instance;
        // With no open instance, nothing is checkpointed and the method returns false.
        if (db != null) {
            // Full mode copies the whole WAL into the main file. getWritableDatabase may open the
            // file if it is not open yet.
            Cursor cursor = db.getOpenHelper().getWritableDatabase().query("pragma wal_checkpoint(full)");
            if (cursor != null && cursor.moveToFirst()) result = true;
            if (cursor != null) cursor.close();
        }

        return result;
    }

    // Closes the shared instance and drops it, so the next getInstance opens the file anew.
    public static void reset() {
        synchronized (sLock) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        }
    }
}
