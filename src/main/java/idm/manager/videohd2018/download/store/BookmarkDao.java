/*
 * Keeps all bookmark rows in an in-memory ItemStore, loaded once when the object is built, and
 * answers reads from that store. Each change is applied to the store first and then queued on an
 * OperationQueue as a database operation, so the table follows the store. Ids come from a static
 * counter set to one past the largest loaded id. Public instance methods are synchronized, so the
 * store, the counter and the queue change together. The database helper calls the static table
 * methods when it creates or upgrades the schema.
 */
package idm.manager.videohd2018.download.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.DatabaseHelper;
import idm.manager.videohd2018.storage.batch.OperationQueue;
import idm.manager.videohd2018.storage.model.ItemStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BookmarkDao {
	private static long nextId = 0;
	
	private ItemStore bookmarkCache;
	private OperationQueue operations;
	
	private BookmarkDao() {
		bookmarkCache = new ItemStore();
		operations = new OperationQueue();
		loadAll();
		
		Set<Long> keys = bookmarkCache.getKeys();
        if (keys.isEmpty()) {
            nextId = 0;
        } else {
        	// Example: loaded ids 3, 7 and 12 give nextId 13; an empty table starts the counter at
        	// 0.
        	long maxId = Collections.max(keys);
        	nextId = maxId + 1;
        }
	}
	
	public final synchronized void add(Bookmark item) {
		// A bookmark whose name is already in the store is ignored. Otherwise it gets the next id,
		// and the insert is queued with item.copy() rather than the caller's object.
		if (!bookmarkCache.containsName(item)) {
			item.setId(nextId++);
			bookmarkCache.add(item);
			operations.add(new BookmarkInsertAction(item.copy()));
		}
	}
	
	public final synchronized void updateIcon(long id, Bitmap bitmap) {
		if (bookmarkCache.contains(id)) {
			bookmarkCache.setBitmap(id, bitmap);
			operations.add(new BookmarkCacheAction(bookmarkCache.get(id)));
		}
	}
	
	public final synchronized Bookmark findByUrl(String url) {
		return bookmarkCache.getByUrl(url);
	}
	
	public final synchronized List<Bookmark> getAll() {
		return bookmarkCache.getAll();
	}

	public final synchronized void remove(Bookmark item) {
		// The row delete and icon removal are queued even when the id was not in the store.
		bookmarkCache.remove(item.getId());
		operations.add(new BookmarkDeleteTask(item));
	}

	private void loadAll() {
		// With no column list, columns come back in table order, so positions 0 to 3 are id, name,
		// url and icon as declared in createTable.
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().query("bookmark", null, null, null, null, null, null);
		List<Bookmark> bookmarks = new ArrayList<Bookmark>(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			long id = cursor.getLong(0);
			String name = cursor.getString(1);
			String url = cursor.getString(2);
			String iconName = cursor.getString(3);
			Bookmark bookmark = new Bookmark(id, name, url, iconName);
			bookmarks.add(bookmark);
			cursor.moveToNext();
		}
		cursor.close();
		for (Bookmark bookmark : bookmarks) {
			bookmarkCache.add(bookmark);
		}
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE bookmark ("+
				"id INTEGER PRIMARY KEY,"+
				"name TEXT NOT NULL,"+
				"url TEXT NOT NULL,"+
				"icon TEXT NOT NULL"+
				");");
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
		// Only an old version of 0 or below drops and recreates the table, losing its rows; any
		// higher old version leaves it untouched.
		if (oldVersion <= 0) {
			db.execSQL("DROP TABLE IF EXISTS bookmark");
			createTable(db);
		}
	}
}
