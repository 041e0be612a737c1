package idm.manager.videohd2018.dm.download;

import android.os.SystemClock;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadDao;

import java.util.Observable;

/**
 * Observable base for one download; every setter of size, progress, path or state writes the same
 * value to the download store, so memory and database stay in step.
 */
public abstract class AbstractDownload extends Observable
{
    private static final String TAG = AbstractDownload.class.getSimpleName();
    private final long downloadId;
    private final String url;
    private String filePath;
    /**
     * -1 marks an unknown size; isFileSizeUnknown and the clamp in updateProgress depend on this
     * exact sentinel.
     */
    private long fileSize = -1;
    private long downloaded = 0;
    private long lastSpeedBytes = 0;
    /**
     * Starts in state 1; execute only runs a download that is still in state 1, otherwise it just
     * publishes.
     */
    private int state = 1;
    private int errorCode = 1000;
    private long lastUpdateTime = SystemClock.elapsedRealtime();
    private long lastSpeedTime = SystemClock.elapsedRealtime();
    private DownloadDao store = DaoHolder.getDownloadDao();
    /**
     * The worker is created once per object, so start can succeed only once; a second call throws
     * IllegalThreadStateException.
     */
    private Thread worker = new DownloadWorkerThread(this);

    public AbstractDownload(long downloadId, String url, String filePath)
    {
        this.downloadId = downloadId;
        this.url = url;
        this.filePath = filePath;
    }

    /**
     * Starts the worker thread that runs the download.
     */
    public final synchronized void start()
    {
        worker.start();
    }

    /**
     * Stops this download.
     * <p/>
     * Marks this download as stopped (state 16, error code 0) and interrupts
     * the associated thread.
     */
    public final synchronized void stop() throws InterruptedException
    {
        interruptWithState(16, 0);
    }

    /**
     * Stops the download with specified state.
     *
     * @param state The state.
     * @param errorCode The error code.
     * @throws InterruptedException
     */
    public final synchronized void interruptWithState(int state, int errorCode) throws InterruptedException
    {
        // State is recorded before the interrupt, so code reacting to the interrupt already sees
        // the stop state and error code.
        updateState(state, errorCode);
        worker.interrupt();
    }

    /**
     * Waits for download thread to finish.
     *
     * @throws InterruptedException
     */
    public final void waitForFinish() throws InterruptedException
    {
        // Not synchronized, so a caller waiting here does not hold the lock that stop and the
        // progress updates need.
        worker.join();
    }

    /**
     * Gets download primary key.
     *
     * @return The key.
     */
    public final synchronized long getDownloadId()
    {
        return downloadId;
    }

    /**
     * Gets the URL where files should be downloaded.
     *
     * @return The URL.
     */
    public final synchronized String getUrl()
    {
        return url;
    }

    /**
     * Gets the local storage file path.
     *
     * @return Full absolute path to the downloaded file.
     */
    public final synchronized String getFilePath()
    {
        return filePath;
    }

    /**
     * Sets the local storage file path.
     *
     * @param filePath The absolute path.
     */
    public final synchronized void setFilePath(String filePath)
    {
        this.filePath = filePath;
        store.setPath(downloadId, filePath);
    }

    /**
     * Checks if file size is unknown or not.
     *
     * @return <code>true</code> if file size is unknown, <code>false</code>
     * otherwise.
     */
    public final synchronized boolean isFileSizeUnknown()
    {
        return fileSize == -1;
    }

    /**
     * Private counterpart of isFileSizeUnknown, used inside updateProgress.
     */
    private synchronized boolean hasKnownSize()
    {
        return !isFileSizeUnknown();
    }

    /**
     * Gets the download file size in bytes.
     *
     * @return File size in bytes.
     */
    public final synchronized long getFileSize()
    {
        return fileSize;
    }

    /**
     * Sets the download file size in bytes.
     *
     * @param fileSize Size in bytes.
     */
    public final synchronized void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
        store.setSize(downloadId, fileSize);
    }

    /**
     * Gets how much data was downloaded so far.
     *
     * @return Downloaded bytes.
     */
    public final synchronized long getDownloaded()
    {
        return downloaded;
    }

    /**
     * Sets how much data was downloaded so far.
     *
     * @param downloaded Number of downloaded bytes.
     */
    public final synchronized void setDownloaded(long downloaded)
    {
        this.downloaded = downloaded;
        // Resets the speed window as well, so the next speed is measured from this new base rather
        // than across the jump.
        lastSpeedBytes = downloaded;
        lastUpdateTime = SystemClock.elapsedRealtime();
        lastSpeedTime = SystemClock.elapsedRealtime();
        store.setDownloaded(downloadId, downloaded);
    }

    /**
     * Gets this download state.
     *
     * @return The value.
     */
    public final synchronized int getState()
    {
        return state;
    }

    /**
     * Gets error code in case download is stopped because of errors.
     *
     * @return The value.
     */
    public final synchronized int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Returns true/false depending on whether or not the download is
     * successfully completed.
     *
     * @return True if download is completed.
     */
    public final synchronized boolean isCompleted()
    {
        return state == 8;
    }

    /**
     * Tells whether or not this download is completed or stopped.
     *
     * @return True if download is finished.
     */
    public final synchronized boolean isFinished()
    {
        // States 8 and 16 are the only terminal states; an error always ends in 16.
        return state == 8 || state == 16;
    }

    /**
     * Tells if download was timed out or not.
     *
     * @return True if download was timed out
     */
    public final synchronized boolean isTimedOut()
    {
        // Error 2004 under state 16 means a timeout, also used when downloading is not allowed or
        // the connection fails.
        return state == 16 && errorCode == 2004;
    }

    /**
     * Sets the download state to the provided one.
     *
     * @param state The state.
     */
    protected final synchronized void setState(int state)
    {
        // Any plain state change clears the error code back to 1000.
        updateState(state, 1000);
    }

    private synchronized void updateState(int state, int errorCode)
    {
        this.state = state;
        this.errorCode = errorCode;
        store.setStatusAndError(downloadId, state, errorCode);
    }

    /**
     * Sets the download error.
     * <p/>
     * If the download is not stopped yet, it is stopped with the given error
     * code, otherwise neither its state nor its error code change.
     *
     * @param errorCode The error code.
     */
    protected final synchronized void setError(int errorCode)
    {
        // The first error wins; later errors on an already stopped download keep the stored code.
        if (state != 16)
        {
            updateState(16, errorCode);
        }
    }

    /**
     * Sets the download error unless the download is in state 4.
     *
     * @param errorCode The error code.
     */
    protected final synchronized void setErrorUnlessPaused(int errorCode)
    {
        final int state = getState();
        // State 4 is left untouched by errors raised here.
        if (state != 4)
        {
            setError(errorCode);
        }
    }

    public abstract boolean isResumable();

    public abstract void execute();

    /**
     * Updates the downloaded bytes count.
     *
     * @param size Number of newly downloaded bytes.
     */
    protected final synchronized void updateProgress(long size)
    {
        downloaded += size;
        // Size is checked after the sum because the bytes arrive before the clamp; with an unknown
        // size (-1) no clamp is applied.
        if (downloaded > fileSize && hasKnownSize())
        {
            new StringBuilder("!!!!! downloaded is greater then file size !!!!! ").append(downloaded);
            new StringBuilder(" > ").append(fileSize);
            downloaded = fileSize;
        }

        long currentTime = SystemClock.elapsedRealtime();
        long timeSinceLastUpdate = currentTime - lastUpdateTime;

        // Store writes are throttled to one per 500 ms, except when the last byte arrives so that
        // completion is always saved.
        if (downloaded == fileSize || timeSinceLastUpdate >= 500)
        {
            store.setDownloaded(downloadId, downloaded);

            long differenceSinceLastSpeed = downloaded - lastSpeedBytes;
            long timeDifferenceSinceLastSpeed = currentTime - lastSpeedTime;
            long downloadSpeed = 0;

            if (timeDifferenceSinceLastSpeed > 0)
            {
                // Bytes per millisecond times 1000 gives bytes per second, e.g. 2,000,000 bytes
                // over 4000 ms is 500,000 B/s.
                downloadSpeed = (long) ((double) differenceSinceLastSpeed / timeDifferenceSinceLastSpeed * 1000.0);
            }

            store.updateProgress(downloadId, downloadSpeed);
            lastUpdateTime = currentTime;

            // The speed is averaged over a window of up to 10 s, then the window restarts from the
            // current count.
            if (currentTime - lastSpeedTime >= 10 * 1000)
            {
                // Reset the time frame
                lastSpeedBytes = downloaded;
                lastSpeedTime = currentTime;
            }
        }
    }

    /**
     * This will publish data changes to all download observers.
     */
    protected final synchronized void publishChange()
    {
        new StringBuilder("Notifying observers for download: ").append(getDownloadId());
        new StringBuilder(", file: ").append(getFilePath());
        // Observable only notifies after setChanged, so the order of these two calls matters.
        setChanged();
        notifyObservers();
    }
}
