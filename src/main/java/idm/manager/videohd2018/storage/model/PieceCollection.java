package idm.manager.videohd2018.storage.model;

/**
 * KeyedList of DownloadPiece items keyed by their download id.
 */
public final class PieceCollection extends KeyedList {

    public PieceCollection() {
        // The keyer casts every item to DownloadPiece, so only pieces may be added.
        super(new PieceKeyer());
    }
}
