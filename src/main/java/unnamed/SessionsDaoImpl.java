/*
 * Room data access for the sessions table. Every read goes through query, which binds its string
 * arguments in order and builds one Answer per row. Every delete goes through delete with one of
 * three prepared statements, ranging from all of a user's sessions down to one week of one
 * practice. Each call checks that it runs off the main thread, and writes run inside a
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.local.SessionsDao;

/**
 * Reads and writes the sessions table. Lists come oldest first (by rowid), so the last element is
 * the newest session; the count methods delete, as SummariesDaoImpl.deleteByUser does.
 */
public final class SessionsDaoImpl implements SessionsDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<Answer> insertAdapter;

  public final SharedSQLiteStatement deleteByUser;

  public final SharedSQLiteStatement deleteByPractice;

  public final SharedSQLiteStatement deleteByWeek;

  public SessionsDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<Answer>(database) {

      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing key replaces it, and insert
        // returns the new row's id.
        return "INSERT OR REPLACE INTO `sessions` (`id`,`useruid`,`practice`,`week`,`date`,`efficiency`,`elapsed_time`,`weekcompleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        // getGroup goes into useruid, getSection into practice, getNumber into week and getResult
        // into efficiency, matching the constructor order that query reads back.
        UsersDaoImpl.bindText(stmt, 1, value.getId());
        UsersDaoImpl.bindText(stmt, 2, value.getGroup());
        UsersDaoImpl.bindText(stmt, 3, value.getSection());
        UsersDaoImpl.bindText(stmt, 4, value.getNumber());
        UsersDaoImpl.bindText(stmt, 5, value.getDate());
        UsersDaoImpl.bindText(stmt, 6, value.getResult());
        UsersDaoImpl.bindText(stmt, 7, value.getElapsedTime());
        // The flag is stored as 1 or 0, which the weekcompleted = 1 and = 0 queries and the != 0
        // read in query depend on.
        stmt.bindLong(8, value.isCompleted() ? 1 : 0);
      }
    };
    // Three shared delete statements, each compiled on first use and then reused; each narrows the
    // previous one by one more column.
    deleteByUser = new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM sessions WHERE useruid = ?";
      }
    };
    deleteByPractice = new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM sessions WHERE useruid = ? AND practice = ?";
      }
    };
    deleteByWeek = new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM sessions WHERE useruid = ? AND practice = ? AND week = ?";
      }
    };
  }

  @Override
  public long insert(final Answer session) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // insertAndReturnId gives the new rowid, and the transaction commits only if it returns
      // without throwing.
      long _result = this.insertAdapter.insertAndReturnId(session);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Answer> getSessions(String uid, String practice, String week, String date) {
    // Example: for one user, practice, week and date, this returns the sessions stored with that
    // date, oldest first.
    return query("SELECT * FROM sessions WHERE useruid = ? AND practice = ? AND week = ? AND date = ? ORDER BY rowid", uid, practice, week, date);
  }

  @Override
  public List<Answer> getSessionsByWeek(String uid, String practice, String week) {
    return query("SELECT * FROM sessions WHERE useruid = ? AND practice = ? AND week = ? ORDER BY rowid", uid, practice, week);
  }

  @Override
  public int deleteByUser(String uid) {
    return delete(database, deleteByUser, uid);
  }

  @Override
  public int deleteByPractice(String uid, String practice) {
    return delete(database, deleteByPractice, uid, practice);
  }

  @Override
  public int deleteByWeek(String uid, String practice, String week) {
    return delete(database, deleteByWeek, uid, practice, week);
  }

  @Override
  public Answer getSession(String uid, String practice) {
    // Newest first with LIMIT 1 gives the latest session of the practice, and an empty result
    // gives null.
    List<Answer> _result = query("SELECT * FROM sessions WHERE useruid = ? AND practice = ? ORDER BY rowid DESC LIMIT 1", uid, practice);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Answer> getCompletedSessions(String uid, String practice) {
    return query("SELECT * FROM sessions WHERE useruid = ? AND practice = ? AND weekcompleted = 1 ORDER BY rowid", uid, practice);
  }

  @Override
  public List<Answer> getUncompletedSessions(String uid, String practice) {
    return query("SELECT * FROM sessions WHERE useruid = ? AND practice = ? AND weekcompleted = 0 ORDER BY rowid", uid, practice);
  }

  @Override
  public List<Answer> getSessionsByUser(String uid) {
    return query("SELECT * FROM sessions WHERE useruid = ? ORDER BY rowid", uid);
  }

  /**
   * Runs a delete on the shared statement and returns how many rows it removed.
   */
  public static int delete(RoomDatabase database, SharedSQLiteStatement statement, String... args) {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = statement.acquire();
    // Arguments count from 1, so value i binds at i + 1; deleteByWeek's three values go to 1, 2
    // and 3 for useruid, practice and week.
    for (int _i = 0; _i < args.length; _i++) {
      UsersDaoImpl.bindText(_stmt, _i + 1, args[_i]);
    }
    // The count from executeUpdateDelete is what the public delete methods return, and the
    // statement goes back to its pool in finally even when the delete throws.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      statement.release(_stmt);
    }
  }

  public List<Answer> query(String sql, String... args) {
    // The query takes exactly as many arguments as values are given, so each SQL string needs one
    // ? per value; rows come back in its ORDER BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      UsersDaoImpl.bindText(_statement, _i + 1, args[_i]);
    }
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, so the column order of * does not matter, and a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUseruid = CursorUtil.getColumnIndexOrThrow(_cursor, "useruid");
      final int _cursorIndexOfPractice = CursorUtil.getColumnIndexOrThrow(_cursor, "practice");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
      final int _cursorIndexOfElapsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_time");
      final int _cursorIndexOfWeekcompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "weekcompleted");
      // The list is sized to the row count, so an empty result gives an empty list, never null.
      final List<Answer> _result = new ArrayList<Answer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Answer(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUseruid),
            _cursor.getString(_cursorIndexOfPractice), _cursor.getString(_cursorIndexOfWeek),
            _cursor.getString(_cursorIndexOfDate), _cursor.getString(_cursorIndexOfEfficiency),
            _cursor.getString(_cursorIndexOfElapsedTime), _cursor.getInt(_cursorIndexOfWeekcompleted) != 0));
      }
      return _result;
    } finally {
      // The cursor and the query are released in finally, whatever the read does.
      _cursor.close();
      _statement.release();
    }
  }
}
