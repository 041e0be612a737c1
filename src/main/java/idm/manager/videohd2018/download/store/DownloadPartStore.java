/*
 * Keeps download pieces in an in-memory collection mirrored in the download_parts table, in the
 * same way as DownloadFileStore does for segments. Reads come from the collection, while each add,
 * update or removal changes the collection at once and then queues the matching database write.
 * Construction loads every row and then removes pieces whose download id the download DAO no
 * longer lists. All public instance methods synchronize on the store.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.storage.DatabaseHelper;
import idm.manager.videohd2018.storage.batch.OperationQueue;
import idm.manager.videohd2018.storage.batch.ops.DeleteWhere;
import idm.manager.videohd2018.storage.batch.ops.InsertOperation;
import idm.manager.videohd2018.storage.model.PieceCollection;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download3.DownloadPiece;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadPartStore {

    private DownloadDao downloadDao;
    private PieceCollection partCache;
    private OperationQueue taskQueue;

    private DownloadPartStore() {
        this.downloadDao = DaoHolder.getDownloadDao();
        this.partCache = new PieceCollection();
        this.taskQueue = new OperationQueue();
        // Order matters: removeStaleParts works on the collection that loadParts fills.
        loadParts();
        removeStaleParts();
    }

    public final synchronized boolean isQueueFull() {
        // True only above 50 queued operations, so 51 or more.
        return this.taskQueue.size() > 50;
    }

    public final synchronized void addPart(DownloadPiece chunk) {
        // Pieces already in the collection are skipped, so no second insert is queued for them.
        if (!partCache.contains(chunk)) {
            partCache.add(chunk);
            ContentValues values = new ContentValues();
            values.put("id", chunk.getDownloadId());
            values.put("partId", chunk.getIndex());
            values.put("chunkStart", chunk.getStart());
            // chunkPos holds getPosition() and nextChunkOff getStride(), in the positions loadParts
            // reads back.
            values.put("chunkPos", chunk.getPosition());
            values.put("chunkSize", chunk.getChunkSize());
            values.put("nextChunkOff", chunk.getStride());
            // The row is written later by the queue, but the collection reflects the piece
            // immediately.
            taskQueue.enqueue(new InsertOperation("download_parts", values));
        }
    }

    public final synchronized void updateChunk(DownloadPiece chunk) {
        // Uncached pieces are ignored; for cached ones only chunkStart and chunkPos of the
        // matching row are rewritten, and the other columns keep their inserted values.
        if (partCache.contains(chunk)) {
            partCache.replace(chunk);
            taskQueue.enqueue(new UpdateChunkOp(chunk));
        }
    }

    public final synchronized boolean containsPart(long downloadId) {
        return partCache.containsKey(downloadId);
    }

    private synchronized List<DownloadPiece> listParts() {
        return partCache.getAll();
    }

    public final synchronized List<DownloadPiece> findParts(long downloadId) {
        return partCache.getByKey(downloadId);
    }

    public final synchronized void removePart(long downloadId) {
        // Clears all pieces of the download; the delete matches on id only, so every partId row
        // for it is removed.
        partCache.removeByKey(downloadId);
        taskQueue.enqueue(new DeleteWhere("download_parts",
                "id", downloadId));
    }

    private void loadParts() {
        SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.query("download_parts", null,
                null, null, null, null, null);
        // Sized from the row count so the list does not need to grow while reading.
        List<DownloadPiece> chunks = new ArrayList<>(cursor.getCount());
        // Columns are read by position, in the order of the table definition.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            long id = cursor.getLong(0);
            long downloadID = cursor.getLong(1);
            long start = cursor.getLong(2);
            long end = cursor.getLong(3);
            long done = cursor.getLong(4);
            long total = cursor.getLong(5);
            // Values go to the constructor in column order: id, partId, chunkStart, chunkPos,
            // chunkSize, nextChunkOff.
            chunks.add(new DownloadPiece(id, downloadID, start, end, done, total));
        }
        cursor.close();

        for (DownloadPiece chunk : chunks) {
            partCache.add(chunk);
        }
    }

    private void removeStaleParts() {
        List<DownloadPiece> chunks = listParts();
        List<DownloadItem> downloads = downloadDao.getAll();
        // Collected as a set, so each stale download id is removed once however many pieces it
        // has.
        Set<Long> ids = new HashSet<>(chunks.size());
        for (DownloadPiece chunk : chunks) {
            DownloadItem download = findById(downloads, chunk);
            if (download == null) {
                ids.add(chunk.getDownloadId());
            }
        }
        for (Long id : ids) {
            removePart(id);
        }
    }

    /**
     * Linear scan; a null result means no download has that id, so the piece counts as stale.
     */
    private static DownloadItem findById(List<DownloadItem> downloads, DownloadPiece chunk) {
        DownloadItem result = null;
        for (DownloadItem download : downloads) {
            if (download.getId() == chunk.getDownloadId()) {
                result = download;
                break;
            }
        }
        return result;
    }

    public static void createTable(SQLiteDatabase db) {
        // Primary key (id, partId) allows one row per piece index within a download.
        db.execSQL("CREATE TABLE download_parts (id INTEGER NOT NULL,partId INTEGER NOT NULL,chunkStart INTEGER NOT NULL,chunkPos INTEGER NOT NULL,chunkSize INTEGER NOT NULL,nextChunkOff INTEGER NOT NULL,PRIMARY KEY (id, partId));");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
        // Only an old version of 0 or below drops and recreates the table, losing stored pieces;
        // higher versions leave it alone.
        if (oldVersion <= 0) {
            db.execSQL("DROP TABLE IF EXISTS download_parts");
            db.execSQL("CREATE TABLE download_parts (id INTEGER NOT NULL,partId INTEGER NOT NULL,chunkStart INTEGER NOT NULL,chunkPos INTEGER NOT NULL,chunkSize INTEGER NOT NULL,nextChunkOff INTEGER NOT NULL,PRIMARY KEY (id, partId));");
        }
    }
}
