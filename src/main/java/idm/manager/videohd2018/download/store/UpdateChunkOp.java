/*
 * Builds a queued update of the download_parts row keyed by a piece's download id and index,
 * rewriting only chunkStart and chunkPos from getStart() and getPosition().
 */
package idm.manager.videohd2018.download.store;

import android.content.ContentValues;

import idm.manager.videohd2018.storage.batch.ops.UpdateOperation;
import idm.manager.videohd2018.dm.download3.DownloadPiece;

class UpdateChunkOp extends UpdateOperation {

    private static final String TAG = UpdateChunkOp.class.getSimpleName();

    public UpdateChunkOp(DownloadPiece chunk) {
        super(TAG,
                "download_parts",
                "id=? AND partId=?",
                new long[]{chunk.getDownloadId(), chunk.getIndex()},
                createValues(chunk));
    }

    private static ContentValues createValues(DownloadPiece chunk) {
        ContentValues values = new ContentValues(2);
        values.put("chunkStart", chunk.getStart());
        values.put("chunkPos", chunk.getPosition());
        return values;
    }
}
