package idm.manager.videohd2018.dm.download;

import idm.manager.videohd2018.dm.download2.ConnectionWrapper;
import idm.manager.videohd2018.dm.download2.NoOpThreadListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Closes the first response once every chunk position has reported, so the probe connection is not
 * held open during the transfer.
 */
final class ChunkCompletionListener extends NoOpThreadListener
{
    private ConnectionWrapper response;
    private int chunkCount;
    private Set completedPositions;

    public ChunkCompletionListener(ConnectionWrapper response, int chunkCount)
    {
        this.response = response;
        this.chunkCount = chunkCount;
        // Positions are boxed longs, so a repeated position is counted once.
        completedPositions = new HashSet(chunkCount);
    }

    @Override
    public final synchronized void onThreadAttached(long position)
    {
        completedPositions.add(position);
        // Only an exact match closes the response; fewer distinct positions leave it open.
        if (completedPositions.size() == chunkCount)
        {
            if (response.connected())
            {
                response.close();
            }
        }
    }
}
