/*
 * Queued operation that inserts one bookmark row using the id already assigned to it. Only after
 * the insert succeeds does it save the bookmark's icon to the image store.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.batch.DbOperation;
import idm.manager.videohd2018.storage.model.ImageStore;

class BookmarkInsertAction implements DbOperation {
	private static final String tag = BookmarkInsertAction.class.getSimpleName();
	
	private Bookmark bookmark;
	
	public BookmarkInsertAction(Bookmark item) {
		bookmark = item;
	}
	
	@Override
	public final void execute(SQLiteDatabase db) {
		Bookmark item = bookmark;
		ContentValues row = new ContentValues();
		row.put("id", item.getId());
		row.put("name", item.getName());
		row.put("url", item.getUrl());
		row.put("icon", item.getIconName());

		// SQLiteDatabase.insert returns -1 on failure, for example when the id already exists; in
		// that case no icon is saved.
		long rowId = db.insert("bookmark", null, row);
		if (rowId != -1) {
			ImageStore iconStore = new ImageStore();
			iconStore.save(bookmark.getIconName(), bookmark.getIcon());
		} else {
			new StringBuilder("Can't insert bookmark id == ").append(bookmark.getId()).append(", name: ").append(bookmark.getName());
		}
	}
}
