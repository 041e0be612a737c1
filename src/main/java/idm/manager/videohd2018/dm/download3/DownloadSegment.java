package idm.manager.videohd2018.dm.download3;

import idm.manager.videohd2018.util.FileUtils;

import java.util.Arrays;

/**
 * A segment is identified by id and index together; offset, size and flags are mutable state.
 */
public final class DownloadSegment {
    private long id = -1L;
    private long index = -1L;
    private String path;
    private String urlKey;
    private String url;
    private long offset, size;
    private boolean complete, active;

    public DownloadSegment(long id, long index, String path, String url, long offset, long size, boolean complete, boolean active) {
        this.id = id;
        this.index = index;
        this.path = path;
        this.offset = offset;
        this.size = size;
        this.complete = complete;
        this.active = active;
        // urlKey is derived from the url once at construction and never changes.
        this.urlKey = FileUtils.getFileName(url);
        this.url = url;
    }

    public DownloadSegment(long id, long index, String path, String url) {
        // Starts at offset 0 with size -1, meaning unsized, neither complete nor active.
        this(id, index, path, url, 0L, -1L, false, false);
    }

    public final DownloadSegment copy() {
        return new DownloadSegment(this.id, this.index, this.path, this.url, this.offset, this.size, this.complete, this.active);
    }

    public final long getId() {
        return this.id;
    }

    public final long getIndex() {
        return this.index;
    }

    public final String describe() {
        // E.g. id 3, index 1 gives "[3, 1f]".
        return new StringBuilder().append("[").append(this.id).append(", ").append(this.index).append("f]").toString();
    }

    public final String getUrlKey() {
        return this.urlKey;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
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

    /**
     * -1 is the unsized marker set by the short constructor.
     */
    public final boolean isSized() {
        return this.size != -1L;
    }

    public final boolean isComplete() {
        return complete;
    }

    public final void setComplete(boolean complete) {
        this.complete = complete;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * There is no way to clear the flag except building a new segment.
     */
    public final void markActive() {
        this.active = true;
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
                if (this.id != other.id || this.index != other.index) {
                    areEqual = false;
                }
            }
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.id, this.index});
    }
}
