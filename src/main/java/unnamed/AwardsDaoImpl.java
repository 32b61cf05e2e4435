/*
 * Room data-access code for the awards table. Each row holds an id, user uid, practice, session
 * and efficiency, all as text, and is read back as LinkItem. Reads go through query, which binds
 * every argument as text, maps each row by column name, and always closes the cursor and releases
 * the pooled statement. The two deletes reuse shared prepared statements through
 * SessionsDaoImpl.delete, and insert wraps one row in a transaction. Every read and write asserts
 * it is off the main thread.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.local.AwardsDao;

/**
 * Reads and writes the awards table, the final score of a finished practice.
 */
public final class AwardsDaoImpl implements AwardsDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<LinkItem> insertAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public final SharedSQLiteStatement deleteByPractice;

  public AwardsDaoImpl(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<LinkItem>(database) {

      @Override
      public String createQuery() {
        // OR ABORT: a row that breaks a table constraint fails the statement with a constraint
        // exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `awards` (`id`,`useruid`,`practice`,`session`,`efficiency`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkItem value) {
        // The item's five values fill the five placeholders in order, each bound as text through
        // UsersDaoImpl.bindText.
        UsersDaoImpl.bindText(stmt, 1, value.getId());
        UsersDaoImpl.bindText(stmt, 2, value.getTitle());
        UsersDaoImpl.bindText(stmt, 3, value.getText());
        UsersDaoImpl.bindText(stmt, 4, value.getImageUrl());
        UsersDaoImpl.bindText(stmt, 5, value.getLink());
      }
    };
    // Shared statements are compiled once and handed out again on each call; the caller binds
    // their placeholders.
    deleteAdapter = new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM awards WHERE useruid = ?";
      }
    };
    deleteByPractice = new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM awards WHERE useruid = ? AND practice = ?";
      }
    };
  }

  @Override
  public void insert(final LinkItem award) {
    // Room throws here when called on the main thread. If the insert throws,
    // setTransactionSuccessful is never reached, so endTransaction rolls the row back.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(award);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<LinkItem> getAwards(String useruid, String practice) {
    return query("SELECT * FROM awards WHERE useruid = ? AND practice = ? ORDER BY rowid", useruid, practice);
  }

  @Override
  public List<LinkItem> getAwardsBySession(String useruid, String practice, String session) {
    return query("SELECT * FROM awards WHERE useruid = ? AND practice = ? AND session = ? ORDER BY rowid", useruid, practice, session);
  }

  @Override
  public List<LinkItem> getAwardsByIds(String useruid, List<String> awardsIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM awards WHERE useruid = ? AND id IN (");
    // Example: two ids give "IN (?,?)" and the argument array [useruid, id1, id2], so the user uid
    // always binds to placeholder 1 and the ids follow it.
    StringUtil.appendPlaceholders(_stringBuilder, awardsIds.size());
    _stringBuilder.append(") ORDER BY rowid");
    List<String> _args = new ArrayList<String>();
    _args.add(useruid);
    _args.addAll(awardsIds);
    return query(_stringBuilder.toString(), _args.toArray(new String[0]));
  }

  @Override
  public int countByUserUid(String useruid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM awards WHERE useruid = ?", 1);
    UsersDaoImpl.bindText(_statement, 1, useruid);
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // A COUNT query yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByUser(String useruid) {
    // The shared statement and the user uid go to SessionsDaoImpl.delete, and its result is
    // returned as is.
    return SessionsDaoImpl.delete(database, deleteAdapter, useruid);
  }

  public List<LinkItem> query(String sql, String... args) {
    // Takes a pooled statement sized to the arguments; it must be released, which the finally
    // block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      // SQLite placeholders count from 1, hence _i + 1.
      UsersDaoImpl.bindText(_statement, _i + 1, args[_i]);
    }
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are looked up once by name, so the column order of SELECT * does not
      // matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUseruid = CursorUtil.getColumnIndexOrThrow(_cursor, "useruid");
      final int _cursorIndexOfPractice = CursorUtil.getColumnIndexOrThrow(_cursor, "practice");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
      // getCount only presizes the list; an empty result gives an empty list, never null.
      final List<LinkItem> _result = new ArrayList<LinkItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new LinkItem(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUseruid),
            _cursor.getString(_cursorIndexOfPractice), _cursor.getString(_cursorIndexOfSession),
            _cursor.getString(_cursorIndexOfEfficiency)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByPractice(String useruid, String practice) {
    return SessionsDaoImpl.delete(database, deleteByPractice, useruid, practice);
  }
}
