/*
 * Holds the mutable state of one download: its id, status and error code, target path and name,
 * source URL, speed, and byte counts. Constructors chain upward from the two-argument one, each
 * adding fields, and copy() goes through a private overload so the speed is carried over. Status
 * predicates compare the status field with fixed codes, error predicates add a check on the error
 * code, and equality and hashing use only the id.
 */
package idm.manager.videohd2018.dm.download3;

import idm.manager.videohd2018.util.FileUtils;

import java.io.Serializable;

public final class DownloadItem implements Serializable {
    /**
     * -1 is the default until setId() is called; items still at -1 all compare equal to each
     * other.
     */
    private long id = -1L;
    /**
     * Defaults to 1, the value isQueued() and so isActive() test for.
     */
    private int status = 1;
    private int errorCode = 0;
    private String filePath, fileName, url;
    private long speed = 0L;
    private long downloaded = 0L;
    /**
     * -1 marks an unknown size, as isUnknownSize() checks; getPercent() then reports 0.
     */
    private long totalSize = -1L;

    public DownloadItem(String filePath, String url) {
        setFilePath(filePath);
        this.url = url;
    }

    private DownloadItem(long id, int status, String filePath, String url) {
        this(filePath, url);
        this.id = id;
        this.status = status;
    }

    private DownloadItem(long id, int status, String filePath, String url, long downloaded, long totalSize) {
        this(id, status, filePath, url);
        this.downloaded = downloaded;
        this.totalSize = totalSize;
    }

    /**
     * Unlike copy(), this public constructor leaves speed at 0.
     */
    public DownloadItem(long id, int status, int errorCode, String filePath, String url, long downloaded, long totalSize) {
        this(id, status, filePath, url, downloaded, totalSize);
        this.errorCode = errorCode;
    }

    /**
     * Only copy() uses this overload, so speed survives copying.
     */
    private DownloadItem(long id, int status, int errorCode, String filePath, String url, long speed, long downloaded, long totalSize) {
        this(id, status, errorCode, filePath, url, downloaded, totalSize);
        this.speed = speed;
    }

    public final DownloadItem copy() {
        return new DownloadItem(id, status, errorCode, filePath, url, speed, downloaded, totalSize);
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * fileName is always derived from the path here, so the two never drift apart through this
     * setter.
     */
    public final void setFilePath(String filePath) {
        this.fileName = FileUtils.getFileName(filePath);
        this.filePath = filePath;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setSpeed(long bytesPerSecond) {
        this.speed = bytesPerSecond;
    }

    public final long getSpeed() {
        return this.speed;
    }

    public final void setDownloaded(long bytes) {
        this.downloaded = bytes;
    }

    public final long getDownloaded() {
        return this.downloaded;
    }

    public final void setTotalSize(long bytes) {
        this.totalSize = bytes;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final boolean isUnknownSize() {
        return this.totalSize == -1L;
    }

    public final int getPercent() {
        // Integer division truncates: 250 of 1000 bytes gives 25, 999 of 1000 gives 99; a total of
        // 0 or -1 yields 0 instead of dividing by zero or going negative.
        return this.totalSize > 0L ? (int) (this.downloaded * 100L / this.totalSize) : 0;
    }

    public final void setStatusAndError(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final boolean isQueued() {
        return this.status == 1;
    }

    public final boolean isRunning() {
        return this.status == 2;
    }

    public final boolean isPaused() {
        return this.status == 4;
    }

    public final boolean isFailed() {
        return this.status == 16;
    }

    /**
     * True only for status 1 or 2; any other status counts as inactive.
     */
    public final boolean isActive() {
        return this.isQueued() || this.isRunning();
    }

    /**
     * Error codes only count while the status is 16, so a leftover error code on an item with
     * another status is ignored.
     */
    public final boolean isBatteryError() {
        return this.isFailed() && this.errorCode == 2005;
    }

    public final boolean isConnectionError() {
        return this.isFailed() && this.errorCode == 2004;
    }

    public final boolean isAccessError() {
        return this.isFailed() && this.errorCode == 2006;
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
                DownloadItem other = (DownloadItem) obj;
                if (this.id != other.id) {
                    areEqual = false;
                }
            }
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        // Truncates the long id to int, so ids differing by a multiple of 2^32 share a hash but
        // stay unequal under equals().
        return (int) this.id;
    }
}
