/*
 * Update operation that sets the downloaded column of the download row with the given id. It
 * passes its class name, the table, the where clause, the id and a one-entry value set to
 * UpdateOperation.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;

class DownloadDownloadedUpdateAction extends UpdateOperation {
	public DownloadDownloadedUpdateAction(long id, long downloaded) {
		super(DownloadDownloadedUpdateAction.class.getSimpleName(), "download", "id=?", id, downloadedValues(downloaded));
	}
	
	private static ContentValues downloadedValues(long downloaded) {
		ContentValues values = new ContentValues(1);
		values.put("downloaded", downloaded);
		return values;
	}
}
