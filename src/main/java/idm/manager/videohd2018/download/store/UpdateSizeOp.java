/*
 * Builds a queued update that rewrites only the size column of the download_files row keyed by the
 * segment's download id and index.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;
import idm.manager.videohd2018.dm.download3.DownloadSegment;

class UpdateSizeOp extends UpdateOperation {

    private static final String TAG = UpdateSizeOp.class.getSimpleName();

    public UpdateSizeOp(DownloadSegment file) {
        super(TAG,
                "download_files",
                "id=? AND fileId=?",
                new long [] {file.getDownloadId(), file.getIndex()},
                createValues(file));
    }

    private static ContentValues createValues(DownloadSegment file) {
        // One value, from getSize(); the where arguments are bound as download id first, then
        // index.
        ContentValues values = new ContentValues(1);
        values.put("size", file.getSize());
        return values;
    }
}
