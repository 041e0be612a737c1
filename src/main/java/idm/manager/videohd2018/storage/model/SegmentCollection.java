package idm.manager.videohd2018.storage.model;

/**
 * KeyedList of DownloadSegment items keyed by their download id.
 */
public final class SegmentCollection extends KeyedList {

    public SegmentCollection() {
        super(new SegmentKeyer());
    }
}
