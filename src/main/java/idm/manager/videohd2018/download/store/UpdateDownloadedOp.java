/*
 * Builds a queued update that rewrites only the downloaded column, taken from getOffset(), for the
 * download_files row matching the segment's download id and index.
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;
import idm.manager.videohd2018.dm.download3.DownloadSegment;

class UpdateDownloadedOp extends UpdateOperation {

    private static final String TAG = UpdateDownloadedOp.class.getSimpleName();

    public UpdateDownloadedOp(DownloadSegment file) {
        super(TAG,
                "download_files",
                "id=? AND fileId=?",
                new long [] {file.getDownloadId(), file.getIndex()},
                createValues(file));
    }

    /**
     * Capacity 1, since only one column is set; all other columns keep their stored values.
     */
    private static ContentValues createValues(DownloadSegment file) {
        ContentValues values = new ContentValues(1);
        values.put("downloaded", file.getOffset());
        return values;
    }
}
