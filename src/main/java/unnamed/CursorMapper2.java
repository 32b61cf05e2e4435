/*
 * A Mapper that binds a RowReader and a column index, so that apply passes each Cursor it receives
 * to RowReader.readRow together with both. create is the factory that returns it typed as Mapper.
 */
package unnamed;

import android.database.Cursor;

public final class CursorMapper2 implements Mapper {
    public final RowReader owner;
    public final int columnIndex;

    public static Mapper create(RowReader rowReader, int columnIndex) {
        return new CursorMapper2(rowReader, columnIndex);
    }

    public CursorMapper2(RowReader owner, int columnIndex) {
        this.owner = owner;
        this.columnIndex = columnIndex;
    }

    @Override
    public Object apply(Object object) {
        return RowReader.readRow(this.owner, this.columnIndex, (Cursor) object);
    }
}
