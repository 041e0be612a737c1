/*
 * Update operation that sets the name column of the history row whose url matches, using the url
 * rather than an id as the key.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;

class HistoryRenameAction extends UpdateOperation {
	public HistoryRenameAction(String url, String name) {
		super(HistoryRenameAction.class.getSimpleName(), "history", "url=?", url, nameValues(name));
	}

	private static ContentValues nameValues(String name) {
		ContentValues values = new ContentValues(1);
		values.put("name", name);
		return values;
	}
}
