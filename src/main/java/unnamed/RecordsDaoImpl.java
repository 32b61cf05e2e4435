/*
 * Room data access for the records table: insertAll writes a batch of rows in one transaction, and
 * getRecords reads back, in insertion order, the rows of several sessions for one sentence. Both
 * methods must run off the main thread, as assertNotMainThread checks.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.ixteto.apps.sixpractices.data.source.local.RecordsDao;

/**
 * Reads and writes the records table, the answers of each session.
 */
public final class RecordsDaoImpl implements RecordsDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<PracticeItem> insertAdapter;

  public RecordsDaoImpl(RoomDatabase database) {
    this.database = database;
    // With INSERT OR REPLACE, a row that clashes with an existing key replaces the stored row
    // instead of failing.
    insertAdapter = new EntityInsertionAdapter<PracticeItem>(database) {

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `records` (`id`,`sessionid`,`sentence`,`answer`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeItem value) {
        // Values bind in the statement's column order: id, then getAnswerId into sessionid,
        // getIndex into sentence and getName into answer.
        UsersDaoImpl.bindText(stmt, 1, value.getId());
        UsersDaoImpl.bindText(stmt, 2, value.getAnswerId());
        UsersDaoImpl.bindText(stmt, 3, value.getIndex());
        UsersDaoImpl.bindText(stmt, 4, value.getName());
      }
    };
  }

  @Override
  public void insertAll(final List<PracticeItem> records) {
    this.database.assertNotMainThread();
    // The whole list is inserted in one transaction, so if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row.
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<PracticeItem> getRecords(final List<String> sessionids, final String sentence) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM records WHERE sessionid IN (");
    final int _inputSize = sessionids.size();
    // Example: three session ids give IN (?,?,?), so the query takes four arguments, with the ids
    // at 1 to 3 and sentence at 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND sentence = ? ORDER BY rowid");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
    int _argIndex = 1;
    for (String _item : sessionids) {
      UsersDaoImpl.bindText(_statement, _argIndex++, _item);
    }
    UsersDaoImpl.bindText(_statement, _argIndex, sentence);
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSessionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionid");
      final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      // Columns are matched by name, and each row is built in the order the PracticeItem
      // constructor takes them.
      final List<PracticeItem> _result = new ArrayList<PracticeItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PracticeItem(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfSessionid),
            _cursor.getString(_cursorIndexOfSentence), _cursor.getString(_cursorIndexOfAnswer)));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
