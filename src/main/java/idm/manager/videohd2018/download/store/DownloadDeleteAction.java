/*
 * Queued operation that deletes a download's row by id and then removes that id's entries from the
 * part store and the file store held by DaoHolder.
 */
package idm.manager.videohd2018.download.store;

import android.database.sqlite.SQLiteDatabase;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.storage.batch.DbOperation;
import idm.manager.videohd2018.storage.batch.ops.DeleteWhere;

final class DownloadDeleteAction implements DbOperation {
	private long id;
	
	public DownloadDeleteAction(long id) {
		this.id = id;
	}

	@Override
	public final void execute(SQLiteDatabase db) {
        new DeleteWhere("download", "id", id).execute(db);
        DaoHolder.getPartStore().removePart(id);
        DaoHolder.getFileStore().removeFile(id);
	}
}
