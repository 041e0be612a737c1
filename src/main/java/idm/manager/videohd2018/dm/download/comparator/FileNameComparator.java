/*
 * Orders download items by file name in ascending String.compareTo order, which is case-sensitive:
 * "B.mp4" sorts before "a.mp4" since uppercase codes are lower.
 */
package idm.manager.videohd2018.dm.download.comparator;

import idm.manager.videohd2018.dm.download3.DownloadItem;

import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        DownloadItem leftContent = (DownloadItem) lhs;
        DownloadItem rightContent = (DownloadItem) rhs;
        return leftContent.getFileName().compareTo(rightContent.getFileName());
    }
}
