/*
 * Keeps browser history in a size-bounded in-memory list, loaded from the history table when the
 * object is built, and mirrors each change into the database through queued operations. New items
 * get increasing order numbers from a static counter, which is taken from the list after loading.
 * After each insert, and whenever the limit changes, items past the limit are removed from the
 * list and their rows are deleted in one queued batch. Additions are skipped while browser history
 * is disabled in settings. Public instance methods are synchronized.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.storage.DatabaseHelper;
import idm.manager.videohd2018.storage.batch.OperationQueue;
import idm.manager.videohd2018.storage.batch.ops.DeleteAllRows;
import idm.manager.videohd2018.storage.batch.ops.DeleteWhere;
import idm.manager.videohd2018.storage.batch.ops.InsertOperation;
import idm.manager.videohd2018.storage.batch.ops.TransactionBatch;
import idm.manager.videohd2018.storage.model.BoundedList;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
	private static final String tag = HistoryDao.class.getSimpleName();
	
	private static int nextOrder = 0;
	
	private BoundedList historyCache;
	private OperationQueue operations;
	
	private HistoryDao() {
		operations = new OperationQueue();
		load();
		// The counter is read only after load has filled the list, so it reflects the loaded
		// items.
		nextOrder = historyCache.nextId();
	}
	
	public final synchronized void add(HistoryItem item) {
		if (Settings.isBrowserHistoryEnabled()) {
			// An item the list already contains is not added again and gets no new order number.
			if (!historyCache.contains(item)) {
				item.setOrderNumber(nextOrder++);
				historyCache.add(item);
				operations.add(new InsertOperation("history", historyInsertValues(item)));
				trimToLimit();
			}
		}
	}
	
	public final synchronized void updateName(String url, String name) {
		HistoryItem item = historyCache.getByUrl(url);
		if (item != null) {
			// An unchanged name queues nothing.
			if (!item.getName().equals(name)) {
				historyCache.setName(url, name);
				operations.add(new HistoryRenameAction(url, name));
			}
		}
	}
	
	public final synchronized List<HistoryItem> getAll() {
		return historyCache.getItems();
	}
	
	public final synchronized void clear() {
		historyCache.clear();
		// The in-memory list is emptied at once, but the rows are removed only when the queued
		// DeleteAllRows runs; execute is called on the queue before that delete is added.
		operations.execute();
		operations.add(new DeleteAllRows("history"));
	}
	
	/**
	 * Resize cache in database of history
	 * @param limit is max number of historyItems remember
	 */
	public final synchronized void remove(int limit) {
		// trimToLimit then removes whatever exceeds the new limit, if anything does.
		historyCache.setMaxSize(limit);
		trimToLimit();
	}
	
	private void load() {
		// The list's limit is read from settings once, at load time.
		historyCache = new BoundedList(Settings.getBrowserHistorySize());
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("history", null, null, null, null, null, null);
		List<HistoryItem> items = new ArrayList<HistoryItem>(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Columns are read by position in createTable order: name, url, orderNumber.
			String name = cursor.getString(0);
			String url = cursor.getString(1);
			int orderNumber = cursor.getInt(2);
			HistoryItem item = new HistoryItem(name, url, orderNumber);
			items.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		for (HistoryItem item : items) {
			historyCache.add(item);
		}
	}

	private void trimToLimit() {
		if (historyCache.isOverCapacity()) {
			TransactionBatch trimmerOperation = new TransactionBatch();
			// Each overflow item leaves the list by order number, and its row is deleted by url,
			// the table's primary key. All of these deletes go into one TransactionBatch, which is
			// queued as a single operation.
			for (HistoryItem toRemove : (List<HistoryItem>) historyCache.getOverflow()) {
				historyCache.removeById(toRemove.getOrderNumber());
				trimmerOperation.add(new DeleteWhere("history", "url", toRemove.getUrl()));
			}
			operations.add(trimmerOperation);
		}
	}
	
	private static ContentValues historyInsertValues(HistoryItem item) {
		ContentValues row = new ContentValues();
		row.put("name", item.getName());
		row.put("url", item.getUrl());
		row.put("orderNumber", item.getOrderNumber());
		return row;
	}
	
	public static void createTable(SQLiteDatabase db) {
		// url is the primary key and orderNumber is UNIQUE, so no two rows can share a url or an
		// order number.
		db.execSQL("CREATE TABLE history ("+
				"name TEXT NOT NULL,"+
				"url TEXT PRIMARY KEY,"+
				"orderNumber INTEGER NOT NULL UNIQUE"+
				");");
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
		if (oldVersion <= 0) {
			db.execSQL("DROP TABLE IF EXISTS history");
			createTable(db);
		}
	}
}
