/*
 * Room data-access implementation for the summaries table, mapping Stat objects to the useruid,
 * date, answers, sentences and elapsed_time text columns. The constructor builds reusable
 * statements. insert and update run through Room's entity adapters, deleteByUser runs through a
 * shared statement, and getSummary uses a pooled RoomSQLiteQuery. Every method asserts it is off
 * the main thread. The writes run inside a transaction that commits only if the statement
 * completes.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.ixteto.apps.sixpractices.data.source.local.SummariesDao;

public final class SummariesDaoImpl implements SummariesDao {

  public final RoomDatabase database;

  /**
   * Replaces any existing row that clashes on a unique key instead of failing.
   */
  public final EntityInsertionAdapter<Stat> insertAdapter;

  /**
   * Updates the row whose useruid equals the Stat's own useruid.
   */
  public final EntityDeletionOrUpdateAdapter<Stat> updateAdapter;

  /**
   * Acquired and released around each deleteByUser call so the compiled statement can be reused.
   */
  public final SharedSQLiteStatement deleteAdapter;

  public SummariesDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<Stat>(database) {

      @Override
      public String createQuery() {
        // Placeholders 1 to 5 follow the column order listed here; each null field is bound as SQL
        // NULL rather than as a string.
        return "INSERT OR REPLACE INTO `summaries` (`useruid`,`date`,`answers`,`sentences`,`elapsed_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        if (value.getUseruid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUseruid());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswers());
        }
        if (value.getSentences() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSentences());
        }
        if (value.getElapsedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElapsedTime());
        }
      }
    };
    updateAdapter = new EntityDeletionOrUpdateAdapter<Stat>(database) {

      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint violation. There are six
        // placeholders: five SET values plus the useruid again for the WHERE clause.
        return "UPDATE OR ABORT `summaries` SET `useruid` = ?,`date` = ?,`answers` = ?,`sentences` = ?,`elapsed_time` = ? WHERE `useruid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        if (value.getUseruid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUseruid());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswers());
        }
        if (value.getSentences() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSentences());
        }
        if (value.getElapsedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getElapsedTime());
        }
        // This binds the same useruid as index 1, so an update never moves a row to a different
        // user id. A null useruid matches no row, because NULL = NULL is not true in SQL.
        if (value.getUseruid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUseruid());
        }
      }
    };
    deleteAdapter = new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so Summaries here is the same table as
        // summaries above.
        return "DELETE FROM Summaries WHERE useruid = ?";
      }
    };
    new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Summaries";
        return _query;
      }
    };
  }

  @Override
  public int update(final Stat st) {
    int _total = 0;
    // Throws if called on the main thread, unless the database was built to allow main-thread
    // queries.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _total +=this.updateAdapter.handle(st);
      this.database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, endTransaction rolls the write back, so an
      // exception leaves the table unchanged.
      this.database.endTransaction();
    }
    return _total;
  }

  @Override
  public void insert(final Stat st) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // Because of INSERT OR REPLACE, inserting a Stat for an existing key overwrites that row.
      this.insertAdapter.insert(st);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the user's rows and returns how many were deleted.
   */
  @Override
  public int deleteByUser(final String userUID) {
    this.database.assertNotMainThread();
    // The statement is bound before the transaction starts and released in finally after the
    // transaction ends, so it returns to the shared pool on every path.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    int _argIndex = 1;
    // A null userUID binds NULL, and useruid = NULL matches nothing, so 0 is returned.
    if (userUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userUID);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public Stat getSummary(final String userUID) {
    final String _sql = "SELECT * FROM Summaries WHERE useruid = ?";
    // Pooled query with one argument slot; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userUID);
    }
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfUseruid = CursorUtil.getColumnIndexOrThrow(_cursor, "useruid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfElapsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_time");
      final Stat _result;
      // Only the first matching row is read; no match, including a null userUID, gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpUseruid;
        _tmpUseruid = _cursor.getString(_cursorIndexOfUseruid);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        final String _tmpSentences;
        _tmpSentences = _cursor.getString(_cursorIndexOfSentences);
        final String _tmpElapsedTime;
        _tmpElapsedTime = _cursor.getString(_cursorIndexOfElapsedTime);
        _result = new Stat(_tmpUseruid,_tmpDate,_tmpAnswers,_tmpSentences,_tmpElapsedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
