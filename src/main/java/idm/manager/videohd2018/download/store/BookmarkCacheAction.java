/*
 * Queued operation that saves a bookmark's icon into the image store under the bookmark's icon
 * name; it writes no table row and does not use the database handle it is given.
 */
package idm.manager.videohd2018.download.store;

import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.bookmark.Bookmark;
import idm.manager.videohd2018.storage.batch.DbOperation;
import idm.manager.videohd2018.storage.model.ImageStore;

final class BookmarkCacheAction implements DbOperation {
	private Bookmark bookmark;
	
	public BookmarkCacheAction(Bookmark item) {
		bookmark = item;
	}
	
	@Override
	public final void execute(SQLiteDatabase db) {
		ImageStore iconStore = new ImageStore();
		iconStore.save(bookmark.getIconName(), bookmark.getIcon());
	}
}
