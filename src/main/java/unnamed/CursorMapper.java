/*
 * Adapts RowQueries.readCursor to the RowMapper interface. Each instance captures an owner, a
 * column list and a converter, and map casts its argument to a Cursor and passes it on with those
 * captured values.
 */
package unnamed;

import android.database.Cursor;

import java.util.List;

public final class CursorMapper implements RowQueries.RowMapper {
  public final RowQueries owner;
  public final List columns;
  public final RowConverter converter;

  public CursorMapper(RowQueries owner, List columns, RowConverter converter) {
    this.owner = owner;
    this.columns = columns;
    this.converter = converter;
  }

  public static RowQueries.RowMapper create(RowQueries owner, List columns, RowConverter converter) {
    return new CursorMapper(owner, columns, converter);
  }

  @Override public Object map(Object c) {
    return RowQueries.readCursor(owner, columns, converter, (Cursor)c);
  }
}
