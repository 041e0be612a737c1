/*
 * Adapts a MediaDownload to the DownloadState interface used by chunk downloaders. State and
 * timeout queries and byte counts go straight to the owner, while failure is tracked only in a
 * local flag.
 */
package idm.manager.videohd2018.dm.download;

import idm.manager.videohd2018.dm.download2.DownloadState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bridges the chunk downloaders to the owning download.
 */
final class DownloadControl implements DownloadState
{
    final MediaDownload owner;
    /**
     * Atomic so that threads sharing one instance need no lock; nothing here clears it.
     */
    private AtomicBoolean failed;

    DownloadControl(MediaDownload owner)
    {
        this.owner = owner;
        failed = new AtomicBoolean(false);
    }

    @Override
    public final int getState()
    {
        return owner.getState();
    }

    @Override
    public final void addDownloaded(long bytes)
    {
        owner.updateProgress(bytes);
    }

    @Override
    public final boolean isTimedOut()
    {
        // A timed-out download is in state 16 with error 2004.
        return owner.isTimedOut();
    }

    @Override
    public final void markFailed()
    {
        failed.set(true);
    }

    @Override
    public final boolean hasFailed()
    {
        return failed.get();
    }
}
