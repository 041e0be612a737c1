/*
 * Deletes the rows of one table whose column equals a stored text value; the long constructor
 * stores an id as its decimal string, e.g. 42 as "42".
 */
package idm.manager.videohd2018.storage.batch.ops;

import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.batch.DbOperation;

/** Deletes all rows where a field is equal to the value. */
public final class DeleteWhere implements DbOperation {
    private String tableName;
    private String column;
    private String value;

    public DeleteWhere(String tableName, String column, String value) {
        this.tableName = tableName;
        this.column = column;
        this.value = value;
    }

    public DeleteWhere(String tableName, String column, long id) {
        this(tableName, column, Long.toString(id));
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // Only the value is bound to the placeholder; the table and column names go into the SQL
        // unchanged.
        db.delete(tableName, (column + "=?"), new String[] {value});
    }
}
