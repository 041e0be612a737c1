package idm.manager.videohd2018.dm.download3;

import java.util.Arrays;

/**
 * A byte range of one download; identity is the piece id together with downloadId.
 */
public final class DownloadPiece {
    private long id = -1L;
    private long downloadId = -1L;
    /**
     * done and total are fixed at construction; only start and end have setters.
     */
    private long start, end, done, total;

    public DownloadPiece(long id, long downloadId, long start, long end, long done, long total) {
        this.id = id;
        this.downloadId = downloadId;
        this.start = start;
        this.end = end;
        this.done = done;
        this.total = total;
    }

    public final DownloadPiece copy() {
        return new DownloadPiece(this.id, this.downloadId, this.start, this.end, this.done, this.total);
    }

    public final long getId() {
        return this.id;
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    public final String describe() {
        // E.g. id 7, downloadId 2 gives "[7, 2p]".
        return new StringBuilder().append("[").append(this.id).append(", ").append(this.downloadId).append("p]").toString();
    }

    public final void setStart(long offset) {
        this.start = offset;
    }

    public final long getStart() {
        return this.start;
    }

    public final void setEnd(long offset) {
        this.end = offset;
    }

    public final long getEnd() {
        return this.end;
    }

    public final long getDone() {
        return this.done;
    }

    public final long getTotal() {
        return this.total;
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
                // Range and progress fields are ignored, so pieces with the same ids are equal
                // even at different offsets.
                if (this.id != other.id || this.downloadId != other.downloadId) {
                    areEqual = false;
                }
            }
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.id, this.downloadId});
    }
}
