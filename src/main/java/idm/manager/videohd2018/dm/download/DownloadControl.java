package idm.manager.videohd2018.dm.download;

import idm.manager.videohd2018.dm.download2.DownloadState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bridges the chunk downloaders to the owning download; its names do not match what it returns.
 */
final class DownloadControl implements DownloadState
{
    final MediaDownload owner;
    private AtomicBoolean cancelled;

    DownloadControl(MediaDownload owner)
    {
        this.owner = owner;
        cancelled = new AtomicBoolean(false);
    }

    @Override
    public final int getState()
    {
        return owner.getState();
    }

    @Override
    public final void setDownloaded(long downloaded)
    {
        // The value is added as a delta through updateProgress, not stored as a total.
        owner.updateProgress(downloaded);
    }

    @Override
    public final boolean isCancelled()
    {
        // Reports cancelled only for a timed-out download (state 16, error 2004).
        return owner.isTimedOut();
    }

    @Override
    public final void markFailed()
    {
        cancelled.set(true);
    }

    @Override
    public final boolean isPaused()
    {
        // Returns the flag that markFailed sets.
        return cancelled.get();
    }
}
