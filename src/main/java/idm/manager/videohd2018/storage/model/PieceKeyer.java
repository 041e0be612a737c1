package idm.manager.videohd2018.storage.model;

import idm.manager.videohd2018.dm.download3.DownloadPiece;

/** Keys download pieces by their download id and copies them. */
final class PieceKeyer implements Keyer {
    /**
     * The cast throws ClassCastException for anything other than DownloadPiece.
     */
    @Override
    public final long getKey(Object obj) {
        return ((DownloadPiece) obj).getDownloadId();
    }

    @Override
    public final Object unwrap(Object obj) {
        // Throws ClassCastException for non-pieces, the same as getKey.
        return ((DownloadPiece) obj).copy();
    }
}
