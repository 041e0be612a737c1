/*
 * Mutable record of one segment of a download: its URL, file path and derived name, byte offset
 * and size, and resumable and finished flags. The short constructor delegates to the full one with
 * defaults, copy() rebuilds through the full constructor, and equals() and hashCode() depend only
 * on the download id and index, so updating offset, size or flags leaves a segment's hash
 * unchanged. SegmentOffsetComparator sorts these by offset, highest first.
 */
package idm.manager.videohd2018.dm.download3;

import idm.manager.videohd2018.util.FileUtils;

import java.util.Arrays;

/**
 * A segment is identified by download id and index together; offset, size and flags are mutable state.
 */
public final class DownloadSegment {
    private long downloadId = -1L;
    private long index = -1L;
    private String url;
    private String fileName;
    private String filePath;
    /**
     * offset and size are the only positional fields with setters; a size of -1 means unsized, as
     * isSized() checks.
     */
    private long offset, size;
    private boolean resumable, finished;

    public DownloadSegment(long downloadId, long index, String url, String filePath, long offset, long size, boolean resumable, boolean finished) {
        this.downloadId = downloadId;
        this.index = index;
        this.url = url;
        this.offset = offset;
        this.size = size;
        this.resumable = resumable;
        this.finished = finished;
        // fileName is derived from the path once at construction and never changes.
        this.fileName = FileUtils.getFileName(filePath);
        this.filePath = filePath;
    }

    public DownloadSegment(long downloadId, long index, String url, String filePath) {
        // Starts at offset 0 with size -1, meaning unsized, neither resumable nor finished.
        this(downloadId, index, url, filePath, 0L, -1L, false, false);
    }

    public final DownloadSegment copy() {
        // fileName is not passed but re-derived from filePath by the constructor.
        return new DownloadSegment(this.downloadId, this.index, this.url, this.filePath, this.offset, this.size, this.resumable, this.finished);
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    public final long getIndex() {
        return this.index;
    }

    public final String describe() {
        // E.g. download id 3, index 1 gives "[3, 1f]".
        return new StringBuilder().append("[").append(this.downloadId).append(", ").append(this.index).append("f]").toString();
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean isSized() {
        // Only -1 counts as unsized; 0 or any other value, even a negative one, counts as sized.
        return this.size != -1L;
    }

    public final boolean isResumable() {
        return resumable;
    }

    public final void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * One-way: no method clears finished, so once set it stays true for this object.
     */
    public final void markFinished() {
        this.finished = true;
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
                DownloadSegment other = (DownloadSegment) obj;
                // Path, URL, offset and flags are ignored, so two segments of one download with
                // the same index are equal even if their state differs.
                if (this.downloadId != other.downloadId || this.index != other.index) {
                    areEqual = false;
                }
            }
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.downloadId, this.index});
    }
}
