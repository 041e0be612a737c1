package idm.manager.videohd2018.dm.download2;

public interface ConnectionListener {
    /**
     * Called with the finished downloader once its result is ready.
     */
    void onResult(TaskDownloader result);
}
