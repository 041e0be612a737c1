/*
 * Applies one ContentValues update to the rows of a table selected by a caller-supplied where
 * clause, with the row ids bound as its arguments. Every public constructor passes its ids through
 * the private one as a String array, and the long forms convert them with toStringArray first.
 */
package idm.manager.videohd2018.storage.batch.ops;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.batch.DbOperation;

import java.util.Arrays;

/** Updates the selected row. */
public class UpdateOperation implements DbOperation {
    private String[] ids;
    private String idColumn;
    private String tableName;
    private String whereClause;
    private ContentValues values;

    /**
     * Converts each long id to its decimal text and keeps the order, e.g. {5, 12} becomes {"5",
     * "12"}.
     */
    private static String[] toStringArray(long[] ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            strings[i] = Long.toString(ids[i]);
        }
        return strings;
    }

    public UpdateOperation(String idColumn, String tableName, String whereClause, String id, ContentValues values) {
        this(idColumn, tableName, whereClause, new String[] {id}, values);
    }

    private UpdateOperation(String idColumn, String tableName, String whereClause, String[] ids, ContentValues values) {
        this.idColumn = idColumn;
        this.tableName = tableName;
        this.whereClause = whereClause;
        // The ids fill the where clause's ? placeholders in order, so the clause needs one
        // placeholder per id.
        this.ids = ids;
        this.values = values;
    }

    public UpdateOperation(String idColumn, String tableName, String whereClause, long id, ContentValues values) {
        this(idColumn, tableName, whereClause, new long[] {id}, values);
    }

    public UpdateOperation(String idColumn, String tableName, String whereClause, long[] ids, ContentValues values) {
        this(idColumn, tableName, whereClause, toStringArray(ids), values);
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        // update returns the number of rows changed; zero means the clause matched nothing, which
        // does not throw.
        if (db.update(tableName, values, whereClause, ids) == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Update failed for Id == ");
            sb.append(Arrays.toString(ids));
        }
    }
}
