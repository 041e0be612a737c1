package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;
import idm.manager.videohd2018.dm.download3.DownloadSegment;

/**
 * Stores isResumable() in the resumeAllowed column, matching addFile's pairing, for the one row
 * keyed by id and fileId.
 */
class UpdateResumeAllowedOp extends UpdateOperation {

    private static final String TAG = UpdateResumeAllowedOp.class.getSimpleName();

    public UpdateResumeAllowedOp(DownloadSegment file) {
        super(TAG,
                "download_files",
                "id=? AND fileId=?",
                new long [] {file.getDownloadId(), file.getIndex()},
                createValues(file));
    }

    private static ContentValues createValues(DownloadSegment file) {
        ContentValues values = new ContentValues(1);
        values.put("resumeAllowed", file.isResumable());
        return values;
    }
}
