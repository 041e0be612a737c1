package idm.manager.videohd2018.dm.download2;

/**
 * For code that runs several TaskDownloaders and must react when one stops.
 */
public interface SegmentFailureListener {
    /**
     * Called with a segment downloader once it has failed.
     */
    void onFailure(TaskDownloader failed);
}
