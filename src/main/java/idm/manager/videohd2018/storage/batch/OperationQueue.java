package idm.manager.videohd2018.storage.batch;

import idm.manager.videohd2018.storage.DatabaseHelper;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Queue of DbOperations for one store. Operations run in the order they were queued, on the
 * writable database of DatabaseHelper, on the queue's own thread; queuing never waits for them.
 */
public final class OperationQueue {
    private final LinkedList<DbOperation> pending = new LinkedList<DbOperation>();
    private final Object runLock = new Object();
    /**
     * A single thread, so operations never overlap. It is a daemon, so it does not hold the
     * process open.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "OperationQueue");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Runnable drain = new Runnable() {
        @Override
        public void run() {
            execute();
        }
    };

    public final void add(DbOperation operation) {
        // Same as enqueue.
        enqueue(operation);
    }

    public final void enqueue(DbOperation operation) {
        synchronized (pending) {
            pending.add(operation);
        }
        // Schedules one drain per operation. A drain that finds the list already empty returns at
        // once.
        worker.execute(drain);
    }

    /**
     * Number of operations queued and not yet started.
     */
    public final int size() {
        synchronized (pending) {
            return pending.size();
        }
    }

    /**
     * Runs every pending operation now, on the calling thread, in queue order.
     */
    public final void execute() {
        // runLock makes a caller's execute and the worker's drain take turns, so queue order holds
        // when both run.
        synchronized (runLock) {
            DbOperation operation;
            // The pending lock is held only while one item is taken, so enqueue never waits for a
            // running operation.
            while ((operation = poll()) != null) {
                // An operation that throws ends this loop. The rest stay queued for the next
                // drain.
                operation.execute(DatabaseHelper.getInstance().getWritableDatabase());
            }
        }
    }

    private DbOperation poll() {
        synchronized (pending) {
            return pending.poll();
        }
    }
}
