package idm.manager.videohd2018.storage.batch;

import android.database.sqlite.SQLiteDatabase;

/** Base interface for all operations on the sqllite DB. */
public interface DbOperation {
    /**
     * Implementations run against an open database handle and may be grouped into a single
     * TransactionBatch.
     */
    public void execute(SQLiteDatabase db);
}
