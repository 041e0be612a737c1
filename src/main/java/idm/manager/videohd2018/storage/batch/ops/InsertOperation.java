package idm.manager.videohd2018.storage.batch.ops;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.batch.DbOperation;

/** Inserts or replaces the row. */
public class InsertOperation implements DbOperation {
    private static final String TAG = InsertOperation.class.getSimpleName();

    private String tableName;
    private ContentValues values;

    public InsertOperation(String tableName, ContentValues values) {
        this.tableName = tableName;
        this.values = values;
    }

    /**
     * With CONFLICT_REPLACE a row clashing on a unique key is deleted and reinserted. A result of -1 means nothing was written. The message is built
     * but never emitted, and failures do not throw.
     */
    @Override
    public final void execute(SQLiteDatabase db) {
        if (db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
            StringBuilder sb = new StringBuilder();
            sb.append("Insert failed for contentValues == { ");
            sb.append(values);
            sb.append(" }");
        }
    }
}
