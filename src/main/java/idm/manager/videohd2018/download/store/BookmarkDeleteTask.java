/*
 * Queued operation that deletes a bookmark's row by id and then removes its icon from the image
 * store by icon name.
 */
package idm.manager.videohd2018.download.store;

import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.batch.DbOperation;
import idm.manager.videohd2018.storage.model.ImageStore;

final class BookmarkDeleteTask implements DbOperation {
	/**
	 * One image store is shared by every instance of this operation.
	 */
	private static final ImageStore iconStore = new ImageStore();
	
	private Bookmark bookmark;
	
	public BookmarkDeleteTask(Bookmark item) {
		bookmark = item;
	}
	
	@Override
	public final void execute(SQLiteDatabase db) {
		db.delete("bookmark", "id=?", new String[] { Long.toString(bookmark.getId()) });
		iconStore.delete(bookmark.getIconName());
	}
}
