/*
 * Update operation that writes a new total size into the size column of the download row with the
 * given id.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;

class DownloadSizeUpdateAction extends UpdateOperation {
	public DownloadSizeUpdateAction(long id, long size) {
		super(DownloadSizeUpdateAction.class.getSimpleName(), "download", "id=?", id, sizeValues(size));
	}
	
	private static ContentValues sizeValues(long size) {
		ContentValues values = new ContentValues(1);
		values.put("size", size);
		return values;
	}
}
