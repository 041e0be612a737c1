/*
 * Orders segments by offset, highest first, since the right offset is compared against the left:
 * offsets 0 and 500 sort as 500, 0.
 */
package idm.manager.videohd2018.dm.download.comparator;

import idm.manager.videohd2018.dm.download3.DownloadSegment;

import java.util.Comparator;

public final class SegmentOffsetComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        DownloadSegment leftContent = (DownloadSegment) lhs;
        DownloadSegment rightContent = (DownloadSegment) rhs;
        return Long.compare(rightContent.getOffset(), leftContent.getOffset());
    }
}
