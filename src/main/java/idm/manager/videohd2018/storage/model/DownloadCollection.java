package idm.manager.videohd2018.storage.model;

/**
 * KeyedList of DownloadSegment items keyed by their id.
 */
public final class DownloadCollection extends KeyedList {

    public DownloadCollection() {
        super(new DownloadKeyer());
    }
}
