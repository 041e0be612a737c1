package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;
import idm.manager.videohd2018.dm.download3.DownloadSegment;

/**
 * Stores isFinished() in the isDownloadFinished column, the same pairing addFile uses, for the row
 * keyed by id and fileId.
 */
class UpdateDownloadFinishedOp extends UpdateOperation {

    private static final String TAG = UpdateDownloadFinishedOp.class.getSimpleName();

    public UpdateDownloadFinishedOp(DownloadSegment file) {
        super(TAG,
                "download_files",
                "id=? AND fileId=?",
                new long [] {file.getDownloadId(), file.getIndex()},
                createValues(file));
    }

    private static ContentValues createValues(DownloadSegment file) {
        ContentValues values = new ContentValues(1);
        values.put("isDownloadFinished", file.isFinished());
        return values;
    }
}
