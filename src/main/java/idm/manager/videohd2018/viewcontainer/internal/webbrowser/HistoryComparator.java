/*
 * Orders history entries with bookmarks first, then by domain ascending. For example, a bookmarked
 * page on b.com sorts before an unbookmarked one on a.com, while two unbookmarked entries compare
 * by getDomain alone.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import java.util.Comparator;

final class HistoryComparator
implements Comparator {
    HistoryComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        HistoryEntry historyEntry = (HistoryEntry)first;
        HistoryEntry historyEntry2 = (HistoryEntry)second;
        if (historyEntry.isBookmarked() && !historyEntry2.isBookmarked()) {
            return -1;
        }
        if (!historyEntry.isBookmarked() && historyEntry2.isBookmarked()) {
            return 1;
        }
        return historyEntry.getPage().getDomain().compareTo(historyEntry2.getPage().getDomain());
    }
}
