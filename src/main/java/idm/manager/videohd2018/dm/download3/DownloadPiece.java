/*
 * Value holder for one piece of a download, addressed by download id and piece index and carrying
 * four offsets or sizes. copy() builds a separate object with the same six values, and equals()
 * and hashCode() look only at the id and index pair, so moving start or position does not change
 * how a piece is found in a hash set or map.
 */
package idm.manager.videohd2018.dm.download3;

import java.util.Arrays;

/**
 * A byte range of one download; identity is the download id together with the piece index.
 */
public final class DownloadPiece {
    /**
     * Both identity fields default to -1 but are always overwritten by the only constructor.
     */
    private long downloadId = -1L;
    private long index = -1L;
    /**
     * chunkSize and stride are fixed at construction; only start and position have setters.
     */
    private long start, position, chunkSize, stride;

    public DownloadPiece(long downloadId, long index, long start, long position, long chunkSize, long stride) {
        this.downloadId = downloadId;
        this.index = index;
        this.start = start;
        this.position = position;
        this.chunkSize = chunkSize;
        this.stride = stride;
    }

    public final DownloadPiece copy() {
        return new DownloadPiece(this.downloadId, this.index, this.start, this.position, this.chunkSize, this.stride);
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    public final long getIndex() {
        return this.index;
    }

    public final String describe() {
        // E.g. download id 7, index 2 gives "[7, 2p]".
        return new StringBuilder().append("[").append(this.downloadId).append(", ").append(this.index).append("p]").toString();
    }

    public final void setStart(long offset) {
        this.start = offset;
    }

    public final long getStart() {
        return this.start;
    }

    public final void setPosition(long offset) {
        this.position = offset;
    }

    public final long getPosition() {
        return this.position;
    }

    public final long getChunkSize() {
        return this.chunkSize;
    }

    public final long getStride() {
        return this.stride;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean areEqual = true;
        if (this != obj) {
            if (obj == null) {
                areEqual = false;
            } else if (this.getClass() != obj.getClass()) {
                areEqual = false;
            } else {
                DownloadPiece other = (DownloadPiece) obj;
                // Pieces of different downloads that share an index are distinct.
                if (this.downloadId != other.downloadId || this.index != other.index) {
                    areEqual = false;
                }
            }
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        // Boxes the two longs and hashes them together, matching the pair that equals() compares.
        return Arrays.hashCode(new Object[]{this.downloadId, this.index});
    }
}
