/*
 * Supplies the concrete database behind AppDataBase: DAO objects created on first use, the list of
 * tables watched for change notifications, and the open helper that defines, checks and opens the
 * version 4 schema. When the file is opened, RoomOpenHelper calls createAllTables for a new file.
 * For an older file it runs the migrations from AppDataBase and then onValidateSchema. onOpen then
 * turns on foreign keys and starts invalidation tracking before user callbacks run. The five table
 * names must stay the same across the CREATE statements, the validation maps, the tracker list and
 * clearAllTables.
 */
package ru.ixteto.apps.sixpractices.data.source.local;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.SummariesDaoImpl;
import unnamed.UsersDaoImpl;
import unnamed.AwardsDaoImpl;
import unnamed.RecordsDaoImpl;
import unnamed.SessionsDaoImpl;

@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Each DAO reference is volatile, so the unlocked first check in its getter sees either null or
   * a fully built object.
   */
  public volatile UsersDao _usersDao;

  public volatile SessionsDao _sessionsDao;

  public volatile RecordsDao _recordsDao;

  public volatile AwardsDao _awardsDao;

  public volatile SummariesDao _summariesDao;

  /**
   * Double-checked locking on this. The fast path returns the cached DAO without locking. The
   * locked recheck makes sure that two racing threads create only one AwardsDaoImpl.
   */
  @Override
  public AwardsDao getAwardsDao() {
    if (_awardsDao != null) {
      return _awardsDao;
    } else {
      synchronized(this) {
        if(_awardsDao == null) {
          _awardsDao = new AwardsDaoImpl(this);
        }
        return _awardsDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getAwardsDao, for the records DAO.
   */
  @Override
  public RecordsDao getRecordsDao() {
    if (_recordsDao != null) {
      return _recordsDao;
    } else {
      synchronized(this) {
        if(_recordsDao == null) {
          _recordsDao = new RecordsDaoImpl(this);
        }
        return _recordsDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getAwardsDao, for the sessions DAO.
   */
  @Override
  public SessionsDao getSessionsDao() {
    if (_sessionsDao != null) {
      return _sessionsDao;
    } else {
      synchronized(this) {
        if(_sessionsDao == null) {
          _sessionsDao = new SessionsDaoImpl(this);
        }
        return _sessionsDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getAwardsDao, for the summaries DAO.
   */
  @Override
  public SummariesDao getSummariesDao() {
    if (_summariesDao != null) {
      return _summariesDao;
    } else {
      synchronized(this) {
        if(_summariesDao == null) {
          _summariesDao = new SummariesDaoImpl(this);
        }
        return _summariesDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getAwardsDao, for the users DAO.
   */
  @Override
  public UsersDao getUsersDao() {
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UsersDaoImpl(this);
        }
        return _usersDao;
      }
    }
  }

  /**
   * Empties every table in one transaction; foreign keys are checked only at commit, so the order
   * of the deletes does not matter.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so if one fails, none of them is kept.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, ON DELETE CASCADE also removes the sessions, awards and summaries
      // rows that point at each user, and records go with their sessions. The later deletes clear
      // any rows that are left.
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `sessions`");
      _db.execSQL("DELETE FROM `records`");
      _db.execSQL("DELETE FROM `awards`");
      _db.execSQL("DELETE FROM `summaries`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete threw, so the transaction is never left open. Without
      // setTransactionSuccessful, the deletes roll back.
      super.endTransaction();
      // Moves the WAL content into the main file so that the VACUUM below can shrink it. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had an outer transaction, endTransaction closed only the nested one, and
      // SQLite rejects VACUUM inside a transaction, so it is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the pages freed by the deletes are given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Change notifications cover exactly these five tables, so a new entity table has to be added
    // here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","sessions","records","awards","summaries");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 matches the highest target among the migrations in AppDataBase. The first hash
    // string is the same value that createAllTables writes to room_master_table, and
    // RoomOpenHelper compares the two on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A new file gets the full version 4 layout at once, users.gender included, so no
        // migration runs for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`useruid` TEXT NOT NULL, `email` TEXT, `lang` TEXT, `gender` TEXT, `pushMorning` TEXT, `pushEvening` TEXT, PRIMARY KEY(`useruid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_users_useruid` ON `users` (`useruid`)");
        // Deleting a user cascades to that user's sessions. weekcompleted is the schema's one
        // INTEGER column and may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`id` TEXT NOT NULL, `useruid` TEXT NOT NULL, `practice` TEXT, `week` TEXT, `date` TEXT, `efficiency` TEXT, `elapsed_time` TEXT, `weekcompleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`useruid`) REFERENCES `users`(`useruid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sessions_id` ON `sessions` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sessions_useruid` ON `sessions` (`useruid`)");
        // Records hang off sessions, not users, so they are removed when their session is deleted,
        // including through a user's cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` TEXT NOT NULL, `sessionid` TEXT NOT NULL, `sentence` TEXT, `answer` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`sessionid`) REFERENCES `sessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_records_id` ON `records` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_records_sessionid` ON `records` (`sessionid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `awards` (`id` TEXT NOT NULL, `useruid` TEXT NOT NULL, `practice` TEXT NOT NULL, `session` TEXT, `efficiency` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`useruid`) REFERENCES `users`(`useruid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_awards_id` ON `awards` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_awards_useruid` ON `awards` (`useruid`)");
        // useruid is also the primary key here, so each user has at most one summaries row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `summaries` (`useruid` TEXT NOT NULL, `date` TEXT, `answers` TEXT, `sentences` TEXT, `elapsed_time` TEXT, PRIMARY KEY(`useruid`), FOREIGN KEY(`useruid`) REFERENCES `users`(`useruid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_summaries_useruid` ON `summaries` (`useruid`)");
        // Room's bookkeeping table. The row written next holds the schema identity that later
        // opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7ee879106d6ac6df85dcf0cb08c3e96')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the five entity tables but leaves room_master_table. Registered callbacks are then
        // told that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `records`");
        _db.execSQL("DROP TABLE IF EXISTS `awards`");
        _db.execSQL("DROP TABLE IF EXISTS `summaries`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that RoomDatabase's own methods use this connection.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line,
        // none of the ON DELETE CASCADE clauses take effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before migration SQL runs; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the live file with the expected layout one table at a time and returns the first
      // mismatch. Room turns that mismatch into an error on open. Because this runs after the
      // migrations, a migration that leaves any column, key or index different fails here.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(6);
        // The column arguments are name, type, not-null flag, primary key position (1 for the key,
        // 0 otherwise), default value and origin. Here useruid is the non-null key.
        _columnsUsers.put("useruid", new TableInfo.Column("useruid", "TEXT", true, 1, null, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        // gender is nullable because MIGRATION_3_4 adds it with ALTER TABLE and no NOT NULL. If
        // the two disagreed, upgraded files would fail this check.
        _columnsUsers.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUsers.put("pushMorning", new TableInfo.Column("pushMorning", "TEXT", false, 0, null, 1));
        _columnsUsers.put("pushEvening", new TableInfo.Column("pushEvening", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(1);
        // A non-unique index, matching CREATE INDEX without UNIQUE.
        _indicesUsers.add(new TableInfo.Index("index_users_useruid", false, Arrays.asList("useruid")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // Reads the actual columns, foreign keys and indexes from the open file.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          // The message names the model class and prints both layouts, so the differing part can
          // be seen.
          return new RoomOpenHelper.ValidationResult(false, "users(ru.ixteto.apps.sixpractices.data.source.models.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsSessions = new HashMap<String, TableInfo.Column>(8);
        _columnsSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSessions.put("useruid", new TableInfo.Column("useruid", "TEXT", true, 0, null, 1));
        _columnsSessions.put("practice", new TableInfo.Column("practice", "TEXT", false, 0, null, 1));
        _columnsSessions.put("week", new TableInfo.Column("week", "TEXT", false, 0, null, 1));
        _columnsSessions.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsSessions.put("efficiency", new TableInfo.Column("efficiency", "TEXT", false, 0, null, 1));
        // Nullable, to match the column that MIGRATION_2_3 adds to existing sessions.
        _columnsSessions.put("elapsed_time", new TableInfo.Column("elapsed_time", "TEXT", false, 0, null, 1));
        _columnsSessions.put("weekcompleted", new TableInfo.Column("weekcompleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessions = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns, mirroring the CREATE TABLE clause.
        _foreignKeysSessions.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("useruid"), Arrays.asList("useruid")));
        final HashSet<TableInfo.Index> _indicesSessions = new HashSet<TableInfo.Index>(2);
        _indicesSessions.add(new TableInfo.Index("index_sessions_id", false, Arrays.asList("id")));
        _indicesSessions.add(new TableInfo.Index("index_sessions_useruid", false, Arrays.asList("useruid")));
        final TableInfo _infoSessions = new TableInfo("sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final TableInfo _existingSessions = TableInfo.read(_db, "sessions");
        if (! _infoSessions.equals(_existingSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "sessions(ru.ixteto.apps.sixpractices.data.source.models.Session).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsRecords = new HashMap<String, TableInfo.Column>(4);
        _columnsRecords.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRecords.put("sessionid", new TableInfo.Column("sessionid", "TEXT", true, 0, null, 1));
        _columnsRecords.put("sentence", new TableInfo.Column("sentence", "TEXT", false, 0, null, 1));
        _columnsRecords.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecords = new HashSet<TableInfo.ForeignKey>(1);
        // sessionid points at sessions.id, not at a user column.
        _foreignKeysRecords.add(new TableInfo.ForeignKey("sessions", "CASCADE", "NO ACTION", Arrays.asList("sessionid"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRecords = new HashSet<TableInfo.Index>(2);
        _indicesRecords.add(new TableInfo.Index("index_records_id", false, Arrays.asList("id")));
        _indicesRecords.add(new TableInfo.Index("index_records_sessionid", false, Arrays.asList("sessionid")));
        final TableInfo _infoRecords = new TableInfo("records", _columnsRecords, _foreignKeysRecords, _indicesRecords);
        final TableInfo _existingRecords = TableInfo.read(_db, "records");
        if (! _infoRecords.equals(_existingRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "records(ru.ixteto.apps.sixpractices.data.source.models.Record).\n"
                  + " Expected:\n" + _infoRecords + "\n"
                  + " Found:\n" + _existingRecords);
        }
        final HashMap<String, TableInfo.Column> _columnsAwards = new HashMap<String, TableInfo.Column>(5);
        _columnsAwards.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAwards.put("useruid", new TableInfo.Column("useruid", "TEXT", true, 0, null, 1));
        // practice is non-null in awards, unlike the practice column of sessions.
        _columnsAwards.put("practice", new TableInfo.Column("practice", "TEXT", true, 0, null, 1));
        _columnsAwards.put("session", new TableInfo.Column("session", "TEXT", false, 0, null, 1));
        _columnsAwards.put("efficiency", new TableInfo.Column("efficiency", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAwards = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAwards.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("useruid"), Arrays.asList("useruid")));
        final HashSet<TableInfo.Index> _indicesAwards = new HashSet<TableInfo.Index>(2);
        _indicesAwards.add(new TableInfo.Index("index_awards_id", false, Arrays.asList("id")));
        _indicesAwards.add(new TableInfo.Index("index_awards_useruid", false, Arrays.asList("useruid")));
        final TableInfo _infoAwards = new TableInfo("awards", _columnsAwards, _foreignKeysAwards, _indicesAwards);
        final TableInfo _existingAwards = TableInfo.read(_db, "awards");
        if (! _infoAwards.equals(_existingAwards)) {
          return new RoomOpenHelper.ValidationResult(false, "awards(ru.ixteto.apps.sixpractices.data.source.models.Award).\n"
                  + " Expected:\n" + _infoAwards + "\n"
                  + " Found:\n" + _existingAwards);
        }
        final HashMap<String, TableInfo.Column> _columnsSummaries = new HashMap<String, TableInfo.Column>(5);
        _columnsSummaries.put("useruid", new TableInfo.Column("useruid", "TEXT", true, 1, null, 1));
        _columnsSummaries.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsSummaries.put("answers", new TableInfo.Column("answers", "TEXT", false, 0, null, 1));
        _columnsSummaries.put("sentences", new TableInfo.Column("sentences", "TEXT", false, 0, null, 1));
        _columnsSummaries.put("elapsed_time", new TableInfo.Column("elapsed_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummaries = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSummaries.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("useruid"), Arrays.asList("useruid")));
        final HashSet<TableInfo.Index> _indicesSummaries = new HashSet<TableInfo.Index>(1);
        _indicesSummaries.add(new TableInfo.Index("index_summaries_useruid", false, Arrays.asList("useruid")));
        final TableInfo _infoSummaries = new TableInfo("summaries", _columnsSummaries, _foreignKeysSummaries, _indicesSummaries);
        final TableInfo _existingSummaries = TableInfo.read(_db, "summaries");
        if (! _infoSummaries.equals(_existingSummaries)) {
          return new RoomOpenHelper.ValidationResult(false, "summaries(ru.ixteto.apps.sixpractices.data.source.models.Summary).\n"
                  + " Expected:\n" + _infoSummaries + "\n"
                  + " Found:\n" + _existingSummaries);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c7ee879106d6ac6df85dcf0cb08c3e96", "edb1e93c7483840a5324cb1a691426c2");
    // The file name comes from the builder, here MainApp_db. The RoomOpenHelper above receives the
    // create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whatever the builder configured, which by default is the framework SQLite
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
