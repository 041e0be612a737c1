package idm.manager.videohd2018.dm.download;

import idm.manager.videohd2018.dm.download2.ConnectionWrapper;
import idm.manager.videohd2018.dm.download2.NoOpThreadListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Closes the first response once every chunk thread has reported, so the probe connection is not
 * held open during the transfer.
 */
final class ProbeConnectionCloser extends NoOpThreadListener
{
    private ConnectionWrapper response;
    private int chunkCount;
    private Set attachedThreads;

    public ProbeConnectionCloser(ConnectionWrapper response, int chunkCount)
    {
        this.response = response;
        this.chunkCount = chunkCount;
        // Thread ids are boxed longs, so a repeated id is counted once.
        attachedThreads = new HashSet(chunkCount);
    }

    @Override
    public final synchronized void onThreadAttached(long threadId)
    {
        attachedThreads.add(threadId);
        // Only an exact match closes the response; fewer distinct threads leave it open.
        if (attachedThreads.size() == chunkCount)
        {
            // Reached at most once for a given size. Reports that push the set past chunkCount
            // never get here.
            if (response.connected())
            {
                response.close();
            }
        }
    }
}
