/*
 * Stores user profiles (Language values) in the Room users table and reads them back by useruid.
 * Both write adapters share bindUser, which fills parameters 1 to 6 in column order; the update
 * adapter then binds the same uid again as parameter 7 for its WHERE clause. insert and update
 * each run one adapter call inside a transaction, and all three DAO methods call
 * assertNotMainThread first. getUser maps the first matching row to a Language or returns null,
 * closing its cursor and releasing its pooled query in a finally block.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.ixteto.apps.sixpractices.data.source.local.UsersDao;

/**
 * Reads and writes the users table, one row per useruid.
 */
public final class UsersDaoImpl implements UsersDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<Language> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<Language> updateAdapter;

  public UsersDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<Language>(database) {

      @Override
      public String createQuery() {
        // Not OR REPLACE: replacing a user row would cascade away all of the user's data.
        return "INSERT OR ABORT INTO `users` (`useruid`,`email`,`lang`,`gender`,`pushMorning`,`pushEvening`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        bindUser(stmt, value);
      }
    };
    // Matches rows by useruid; OR ABORT makes a constraint conflict fail the whole statement
    // instead of replacing or ignoring rows.
    updateAdapter = new EntityDeletionOrUpdateAdapter<Language>(database) {

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `users` SET `useruid` = ?,`email` = ?,`lang` = ?,`gender` = ?,`pushMorning` = ?,`pushEvening` = ? WHERE `useruid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        bindUser(stmt, value);
        // Parameter 7 is the WHERE key; it is the value's own uid, so the row is found by the uid
        // it already has and parameter 1 writes that same uid back.
        bindText(stmt, 7, value.getUserId());
      }
    };
  }

  /**
   * Positions 1 to 6 must follow the column lists of both queries; every column is bound as text,
   * so a wrong order would store fields in the wrong columns without any error.
   */
  public static void bindUser(SupportSQLiteStatement stmt, Language value) {
    bindText(stmt, 1, value.getUserId());
    bindText(stmt, 2, value.getEmail());
    bindText(stmt, 3, value.getLocale());
    bindText(stmt, 4, value.getGender());
    bindText(stmt, 5, value.getMorningTime());
    bindText(stmt, 6, value.getEveningTime());
  }

  // bindString does not take null, so a null value is bound as SQL NULL.
  public static void bindText(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final Language user) {
    // Throws on the main thread, so callers have to run this on a background executor.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(user);
      // Without this mark endTransaction rolls back; an exception from insert, such as an existing
      // useruid under OR ABORT, skips it and leaves the table unchanged.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int update(final Language user) {
    int _total = 0;
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      // handle returns the number of rows changed, so a uid with no row gives 0 rather than an
      // error.
      _total += this.updateAdapter.handle(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _total;
  }

  @Override
  public Language getUser(final String uid) {
    // Takes a pooled statement with one argument slot; it goes back to the pool only through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE useruid = ?", 1);
    bindText(_statement, 1, uid);
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Only the first row is read; columns are looked up by name, so their order under SELECT *
      // does not matter, and a missing column throws.
      if (_cursor.moveToFirst()) {
        return new Language(
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "useruid")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lang")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pushMorning")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pushEvening")));
      }
      // A uid with no row gives null, which callers have to check for.
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
