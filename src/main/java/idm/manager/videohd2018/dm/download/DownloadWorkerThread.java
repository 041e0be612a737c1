package idm.manager.videohd2018.dm.download;

import idm.manager.videohd2018.util.NetworkUtils;

/**
 * Thread that owns one download; it checks whether downloading is allowed before doing any network
 * work.
 */
final class DownloadWorkerThread extends Thread
{
    final AbstractDownload download;

    DownloadWorkerThread(AbstractDownload download)
    {
        super();
        this.download = download;
    }

    /**
     * Runs the download if downloading is currently allowed.
     */
    @Override
    public final void run()
    {
        if (NetworkUtils.isDownloadAllowed())
        {
            download.execute();
        }
        // Download is not allowed, so mark the download as timed out
        else
        {
            // A refused download is stopped with 2004, the same code isTimedOut reports, and
            // observers are told at once.
            download.setError(2004);
            download.publishChange();
        }
    }
}
