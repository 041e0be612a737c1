/*
 * Keeps download segments in an in-memory collection mirrored in the download_files table. Reads
 * are served from the collection; each add, update or removal changes the collection at once and
 * then queues the matching insert, update or delete on the OperationQueue, which this class only
 * fills and never runs. Construction reads every row into the collection and then drops segments
 * whose download id the download DAO no longer lists. All public instance methods synchronize on
 * the store, so the collection and the queue are shared under one lock.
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
import idm.manager.videohd2018.storage.model.SegmentCollection;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download3.DownloadSegment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadFileStore {

    /**
     * Used only by removeStaleFiles, to list the downloads that still exist.
     */
    private DownloadDao downloadDao;
    /**
     * Holds every known segment, grouped by download id; no method here reads the table after
     * construction.
     */
    private SegmentCollection fileCache;
    /**
     * Pending database writes; each change method adds to it, and nothing in this class removes
     * entries.
     */
    private OperationQueue taskQueue;

    private DownloadFileStore() {
        this.downloadDao = DaoHolder.getDownloadDao();
        this.fileCache = new SegmentCollection();
        this.taskQueue = new OperationQueue();
        // loadFiles must run first, because removeStaleFiles inspects the collection that
        // loadFiles fills.
        loadFiles();
        removeStaleFiles();
    }

    public final synchronized boolean isQueueFull() {
        // True only above 50 pending operations: a size of 50 gives false, 51 gives true.
        return this.taskQueue.size() > 50;
    }

    public final synchronized void addFile(DownloadSegment file) {
        // A segment that SegmentCollection.contains already reports is neither re-added nor
        // re-inserted, so repeated calls queue at most one insert for it.
        if (!fileCache.contains(file)) {
            fileCache.add(file);
            ContentValues values = new ContentValues();
            values.put("id", file.getDownloadId());
            values.put("fileId", file.getIndex());
            values.put("url", file.getFilePath());
            values.put("path", file.getUrl());
            values.put("downloaded", file.getOffset());
            values.put("size", file.getSize());
            // The resumeAllowed column takes isResumable() and isDownloadFinished takes isFinished();
            // loadFiles reads them back into the same constructor positions, so the pairing must
            // stay the same on both sides.
            values.put("resumeAllowed", file.isResumable());
            values.put("isDownloadFinished", file.isFinished());
            // The row reaches the table only when the queue runs, but the collection reports the
            // segment from this point on.
            taskQueue.enqueue(new InsertOperation("download_files", values));
        }
    }

    public final synchronized void updateDownloaded(DownloadSegment file) {
        // Segments not in the collection are ignored without error, and nothing is queued for
        // them.
        if (fileCache.contains(file)) {
            fileCache.replace(file);
            taskQueue.enqueue(new UpdateDownloadedOp(file));
        }
    }

    public final synchronized void updateSize(DownloadSegment file) {
        // Same guard as updateDownloaded; only the size column of the row matching id and index is
        // rewritten.
        if (fileCache.contains(file)) {
            fileCache.replace(file);
            taskQueue.enqueue(new UpdateSizeOp(file));
        }
    }

    public final synchronized void updateResumeAllowed(DownloadSegment file) {
        // Only cached segments are updated, and only their resumeAllowed column is queued for
        // rewriting.
        if (fileCache.contains(file)) {
            fileCache.replace(file);
            taskQueue.enqueue(new UpdateResumeAllowedOp(file));
        }
    }

    public final synchronized void updateDownloadFinished(DownloadSegment file) {
        // Only cached segments are updated, and only their isDownloadFinished column is queued for
        // rewriting.
        if (fileCache.contains(file)) {
            fileCache.replace(file);
            taskQueue.enqueue(new UpdateDownloadFinishedOp(file));
        }
    }

    public final synchronized boolean containsFile(long downloadId) {
        return fileCache.containsKey(downloadId);
    }

    /**
     * Counts the finished files and all files of one download.
     *
     * @return {finished, total}
     */
    public final synchronized long[] getProgress(long downloadId) {
        long downloaded = 0;
        long total = 0;
        for (DownloadSegment file : findFiles(downloadId)) {
            // Example: three segments with one finished give {1, 3}.
            downloaded += file.isFinished() ? 1 : 0;
            total += 1;
        }
        return new long[]{downloaded, total};
    }

    private synchronized List<DownloadSegment> listFiles() {
        return fileCache.getAll();
    }

    public final synchronized List<DownloadSegment> findFiles(long downloadId) {
        return fileCache.getByKey(downloadId);
    }

    public final synchronized void removeFile(long downloadId) {
        // Removes every segment of the download at once; the delete matches on id alone, so all
        // its rows go, whatever their fileId.
        fileCache.removeByKey(downloadId);
        taskQueue.enqueue(new DeleteWhere("download_files",
                "id",
                downloadId));
    }

    private void loadFiles() {
        // Runs synchronously on the constructing thread, before any other method can use the
        // store.
        SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.query("download_files", null, null, null,
                null, null, null);
        List<DownloadSegment> files = new ArrayList<>();
        // Columns are read by position, in the order of the table definition.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            long id = cursor.getLong(0);
            long index = cursor.getLong(1);
            String url = cursor.getString(2);
            String path = cursor.getString(3);
            long downloaded = cursor.getLong(4);
            long size = cursor.getLong(5);
            // Booleans are stored as integers, and any non-zero value reads as true.
            boolean resumeAllowed = cursor.getLong(6) != 0;
            boolean isDownloadFinished = cursor.getLong(7) != 0;
            // addFile wrote getFilePath() to "url" and getUrl() to "path", so each goes back to its own slot.
            files.add(new DownloadSegment(id, index, path, url, downloaded, size, resumeAllowed, isDownloadFinished));
        }
        cursor.close();
        for (DownloadSegment file : files) {
            fileCache.add(file);
        }
    }

    private void removeStaleFiles() {
        List<DownloadSegment> files = listFiles();
        List<DownloadItem> downloads = downloadDao.getAll();
        // A set, so a download with several stale segments is removed once rather than once per
        // segment.
        Set<Long> ids = new HashSet<>(files.size());
        for (DownloadSegment file : files) {
            DownloadItem download = findById(downloads, file);
            if (download == null) {
                ids.add(file.getDownloadId());
            }
        }
        for (Long id : ids) {
            // Each removal also queues a delete, so stale rows leave the table as well as the
            // collection.
            removeFile(id);
        }
    }

    /**
     * Linear scan over all downloads, giving segments times downloads comparisons in total; a null
     * result means no download has that id, which marks the segment as stale.
     */
    private static DownloadItem findById(List<DownloadItem> downloads, DownloadSegment file) {
        DownloadItem result = null;
        for (DownloadItem download : downloads) {
            if (download.getId() == file.getDownloadId()) {
                result = download;
                break;
            }
        }
        return result;
    }

    public static void createTable(SQLiteDatabase db) {
        // The key (id, fileId) allows one row per segment index within a download.
        db.execSQL("CREATE TABLE download_files (id INTEGER NOT NULL,fileId INTEGER NOT NULL,url TEXT NOT NULL,path TEXT NOT NULL,downloaded INTEGER NOT NULL,size INTEGER NOT NULL,resumeAllowed INTEGER NOT NULL,isDownloadFinished INTEGER NOT NULL,PRIMARY KEY (id, fileId));");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
        // Only an old version of 0 or below rebuilds the table, discarding its rows; any higher
        // version keeps it unchanged.
        if (oldVersion <= 0) {
            db.execSQL("DROP TABLE IF EXISTS download_files");
            db.execSQL("CREATE TABLE download_files (id INTEGER NOT NULL,fileId INTEGER NOT NULL,url TEXT NOT NULL,path TEXT NOT NULL,downloaded INTEGER NOT NULL,size INTEGER NOT NULL,resumeAllowed INTEGER NOT NULL,isDownloadFinished INTEGER NOT NULL,PRIMARY KEY (id, fileId));");
        }
    }
}
