/*
 * Queues DbOperations in the order they are added and, on execute, runs them one after another
 * inside a single SQLite transaction on the given database, so they commit together or not at all.
 */
package idm.manager.videohd2018.storage.batch.ops;

import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.batch.DbOperation;

import java.util.ArrayList;
import java.util.List;

/** Batch of DbOperations that get executed in a single transaction. */
public class TransactionBatch implements DbOperation {
    private static final String TAG = TransactionBatch.class.getSimpleName();

    private List operations;

    public TransactionBatch() {
        operations = new ArrayList();
    }

    public final void add(DbOperation op) {
        operations.add(op);
    }

    @Override
    public final void execute(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            for (DbOperation next : (List<DbOperation>) operations) {
                next.execute(db);
            }
            // Reached only if every operation returned normally; any exception skips it, so
            // endTransaction rolls the whole batch back and the exception is swallowed here.
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }
}
