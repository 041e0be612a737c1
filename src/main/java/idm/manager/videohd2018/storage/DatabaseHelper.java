/*
 * Opens the application's SQLite file at schema version 1. It keeps one lazily created helper and
 * one open database handle in static fields. Reads and writes share that handle, because the
 * readable accessor returns the writable one. Creating or upgrading the schema is delegated to
 * each store's static table methods.
 */
package idm.manager.videohd2018.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.download.store.BookmarkDao;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.download.store.DownloadPartStore;
import idm.manager.videohd2018.download.store.HistoryDao;

public final class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;
	private static SQLiteDatabase database;
	
	public static DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}
	
	public DatabaseHelper() {
		super(MyApplication.getContext(), "database.db", null, 1);
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		// The handle is opened on the first call and reused by every later call until close clears
		// it.
		if (database == null) {
			database = super.getWritableDatabase();
		}
		return database;
	}
	
	@Override
	public final SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	@Override
	public final void close() {
		super.close();
		// Clearing the cached handle makes the next getWritableDatabase call open a fresh one.
		database = null;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	    DownloadDao.createTable(db);
        DownloadPartStore.createTable(db);
        DownloadFileStore.createTable(db);
		BookmarkDao.createTable(db);
		HistoryDao.createTable(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DownloadDao.upgradeTable(db, oldVersion);
		DownloadPartStore.upgradeTable(db, oldVersion);
        DownloadFileStore.upgradeTable(db, oldVersion);
		BookmarkDao.upgradeTable(db, oldVersion);
		HistoryDao.upgradeTable(db, oldVersion);
	}
}
