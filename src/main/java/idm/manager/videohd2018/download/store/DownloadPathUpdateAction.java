/*
 * Update operation that writes a new path into the download row with the given id, using the
 * one-entry value set built by pathValues.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;

class DownloadPathUpdateAction extends UpdateOperation {
	public DownloadPathUpdateAction(long id, String path) {
		super(DownloadPathUpdateAction.class.getSimpleName(), "download", "id=?", id, pathValues(path));
	}
	
	private static ContentValues pathValues(String path) {
		ContentValues values = new ContentValues(1);
		values.put("path", path);
		return values;
	}
}
