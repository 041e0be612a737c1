/*
 * Holds every download row in an in-memory HashMap keyed by id, loaded once when the object is
 * built, and answers all reads from that map. Each change updates the map first and then queues a
 * matching insert, update or delete operation on an OperationQueue, so the table follows the map.
 * Methods that return items return item.copy() results, not the stored objects. Ids come from a
 * static counter set to one past the largest loaded id. Every public instance method is
 * synchronized on this object.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download3.DownloadSegment;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.storage.DatabaseHelper;
import idm.manager.videohd2018.storage.batch.OperationQueue;
import idm.manager.videohd2018.storage.batch.ops.InsertOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadDao {
	private static final String tag = DownloadDao.class.getSimpleName();
	private static long nextId = 0;
	
	private Map<Long, DownloadItem> items;
	private OperationQueue operations;
	
	private DownloadDao() {
		items = new HashMap<Long, DownloadItem>();
		operations = new OperationQueue();
		load();
		
		Set<Long> keys = items.keySet();
        if (keys.isEmpty()) {
            nextId = 0;
        } else {
        	// Example: stored ids 0, 1 and 5 give nextId 6.
        	long maxId = Collections.max(keys);
        	nextId = maxId + 1;
        }
	}
	
	public final synchronized void add(DownloadItem item) {
		// The check uses the id the caller's item carries before that id is replaced with nextId.
		// When that id is already a key, nothing is stored or queued.
		if (!items.containsKey(item.getId())) {
			item.setId(nextId++);
			// The copy is taken after setId, so it is made from the item that already carries the
			// new id. Both the map entry and the insert row come from this copy.
			DownloadItem dto = item.copy();
			items.put(item.getId(), dto);
			operations.add(new InsertOperation("download", downloadItemInsertValues(dto)));
		} else {
			new StringBuilder("Download id already exists: ").append(item.getId()).append(". Insert failed.");
		}
	}
	
	public final synchronized void setStatus(long id, int status) {
		// Example: status 16 is stored with error code 1000; every other status sets the error
		// code to 0.
		setStatusAndError(id, status, status == 16 ? 1000 : 0);
	}
	
	public final synchronized void setStatusAndError(long id, int status, int errorCode) {
		DownloadItem internal = items.get(id);
		// An unknown id is ignored: nothing changes in memory and nothing is queued.
		if (internal != null) {
			internal.setStatusAndError(status, errorCode);
			operations.add(new DownloadStatusUpdateAction(id, status, errorCode));
		}
	}
	
	public final synchronized void setPath(long id, String path) {
		DownloadItem item = items.get(id);
		// As in the other setters, an unknown id is ignored.
		if (item != null) {
			item.setFilePath(path);
			operations.add(new DownloadPathUpdateAction(id, path));
		}
	}

	public final synchronized void setSize(long id, long size) {
		DownloadItem item = items.get(id);
		if (item != null) {
			item.setTotalSize(size);
			operations.add(new DownloadSizeUpdateAction(id, size));
		}
	}

	public final synchronized void setDownloaded(long id, long downloaded) {
		DownloadItem item = items.get(id);
		if (item != null) {
			item.setDownloaded(downloaded);
			operations.add(new DownloadDownloadedUpdateAction(id, downloaded));
		}
	}

	public final synchronized void updateProgress(long id, long downloaded) {
		DownloadItem item = items.get(id);
		if (item != null) {
			// Only the in-memory item changes here. No operation is queued, and createTable has no
			// column for this value.
			item.setSpeed(downloaded);
		}
	}
	
	public final synchronized boolean containsId(long id) {
		return items.containsKey(id);
	}
	
	public final synchronized boolean containsUrl(String url) {
		boolean result = false;
		// Linear scan in HashMap order that stops at the first exact url match.
		for (DownloadItem item : items.values()) {
			if (item.getUrl().equals(url)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public final synchronized DownloadItem getById(long id) {
		// An unknown id throws DownloadNotFoundException rather than returning null, so a caller
		// that may pass an unknown id needs containsId first or a catch.
		if (items.containsKey(id)) {
			DownloadItem item = items.get(id);
			return item.copy();
		} else {
			throw new DownloadNotFoundException();
		}
	}
	
	public final synchronized DownloadItem getByUrl(String url) {
		// When several items share a url, whichever one the HashMap iteration reaches first is
		// returned.
		for (DownloadItem item : items.values()) {
			if (item.getUrl().equals(url)) {
				return item.copy();
			}
		}
		throw new DownloadNotFoundException();
	}
	
	public final synchronized List<DownloadItem> getCompleted() {
		Collection<DownloadItem> all = items.values();
		List<DownloadItem> completed = new ArrayList<DownloadItem>(all.size());
		for (DownloadItem item : all) {
			// Only items whose status is exactly 1 are included.
			if (item.getStatus() == 1) {
				completed.add(item.copy());
			}
		}
		return completed;
	}
	
	public final synchronized List<DownloadItem> getAll() {
		Collection<DownloadItem> all = items.values();
		List<DownloadItem> copies = new ArrayList<DownloadItem>(all.size());
		for (DownloadItem item : all) {
			copies.add(item.copy());
		}
		return copies;
	}
	
	// Not resumable only when stored segments exist and one of them was started but is neither resumable nor finished.
	public final synchronized boolean isResumable(DownloadItem item) {
		// An item with zero bytes downloaded counts as resumable without checking either store.
		if (item.getDownloaded() == 0) {
			return true;
		} else if (DaoHolder.getPartStore().containsPart(item.getId())) {
			return true;
		} else if (DaoHolder.getFileStore().containsFile(item.getId())) {
			List<DownloadSegment> files = DaoHolder.getFileStore().findFiles(item.getId());
			for (DownloadSegment file : files) {
				// A segment blocks resuming when it has started (offset above 0) but is neither
				// resumable nor finished.
				boolean available = file.getOffset() > 0 
						&& !file.isResumable() 
						&& !file.isFinished();
				if (available) {
					return false;
				}
			}
			return true;
		} else {
			// Bytes downloaded but neither parts nor files stored for the id: not resumable.
			return false;
		}
	}
	
	public final synchronized void removeDownload(long id) {
		// The map entry is removed at once. When the queued delete runs, it also clears the id's
		// entries in the part and file stores.
		items.remove(id);
        operations.add(new DownloadDeleteAction(id));
	}
	
	public final synchronized void removeDownload(DownloadItem item) {
		removeDownload(item.getId());
	}

	private void load() {
		// Columns are read by position in createTable order: id, path, url, downloaded, size,
		// status, errorCode.
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("download", null, null, null, null, null, null);

		List<DownloadItem> downloadItems = new ArrayList<DownloadItem>(cursor.getCount());
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			long id = cursor.getLong(0);
			String path = cursor.getString(1);
			String url = cursor.getString(2);
			long downloaded = cursor.getLong(3);
			long size = cursor.getLong(4);
			int status = cursor.getInt(5);
			int error = cursor.getInt(6);

			// The constructor takes status and error before path, which differs from the column
			// order.
			DownloadItem item = new DownloadItem(id, status, error, path, url, downloaded, size);
			downloadItems.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		
		for (DownloadItem item : downloadItems) {
			items.put(item.getId(), item);
		}
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download ("+
				"id INTEGER PRIMARY KEY,"+
				"path TEXT NOT NULL,"+
				"url TEXT NOT NULL,"+
				"downloaded INTEGER NOT NULL,"+
				"size INTEGER NOT NULL,"+
				"status INTEGER NOT NULL,"+
				"errorCode INTEGER NOT NULL"+
				");");
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
		// Only an old version of 0 or below drops and recreates the table, losing its rows; any
		// higher old version keeps it as is.
		if (oldVersion <= 0) {
			db.execSQL("DROP TABLE IF EXISTS download");
			createTable(db);
		}
	}
	
	/**
	 * Keys match the column names in createTable, and every NOT NULL column is filled from the
	 * item.
	 */
	private static ContentValues downloadItemInsertValues(DownloadItem item) {
		ContentValues row = new ContentValues();
		row.put("id", item.getId());
		row.put("path", item.getFilePath());
		row.put("url", item.getUrl());
		row.put("downloaded", item.getDownloaded());
		row.put("size", item.getTotalSize());
		row.put("status", item.getStatus());
		row.put("errorCode", item.getErrorCode());
		return row;
	}
}
