/*
 * Update operation that writes status and errorCode together into the download row with the given
 * id. Both columns go in a single two-entry value set.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;

class DownloadStatusUpdateAction extends UpdateOperation {
	public DownloadStatusUpdateAction(long id, int status, int error) {
		super(DownloadStatusUpdateAction.class.getSimpleName(), "download", "id=?", id, statusValues(status, error));
	}
	
	private static ContentValues statusValues(int status, int error) {
		ContentValues values = new ContentValues(2);
		values.put("status", status);
		values.put("errorCode", error);
		return values;
	}
}
