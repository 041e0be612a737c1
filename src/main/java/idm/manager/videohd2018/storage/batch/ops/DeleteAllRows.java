/*
 * Wraps one table name and, when executed against a database, deletes every row of that table by
 * passing no where clause or arguments.
 */
package idm.manager.videohd2018.storage.batch.ops;

import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.batch.DbOperation;

/** Deletes all rows. */
public final class DeleteAllRows implements DbOperation {
    private String tableName;

    public DeleteAllRows(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        db.delete(tableName, null, null);
    }
}
