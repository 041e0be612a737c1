package idm.manager.videohd2018.storage.model;

import idm.manager.videohd2018.dm.download3.DownloadSegment;

/** Keys download segments by their download id and copies them. */
final class SegmentKeyer implements Keyer {
    /**
     * The cast throws ClassCastException for anything other than DownloadSegment.
     */
    @Override
    public final long getKey(Object obj) {
        return ((DownloadSegment) obj).getDownloadId();
    }

    @Override
    public final Object unwrap(Object obj) {
        return ((DownloadSegment) obj).copy();
    }
}
