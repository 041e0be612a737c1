/*
 * Orders history items by ascending id using the difference of the two ids, so a negative result
 * puts the first item earlier.
 */
package idm.manager.videohd2018.storage.model;

import idm.manager.videohd2018.bookmark.HistoryItem;

import java.util.Comparator;

/** Comparator by id. */
final class IdComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((HistoryItem) obj).getId() - ((HistoryItem) obj2).getId();
    }
}
