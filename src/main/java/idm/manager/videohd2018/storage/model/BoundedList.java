/*
 * Keeps copies of history items in insertion order, skipping equal duplicates, and never evicts on
 * its own: add may push the list past maxSize, after which getOverflow picks the items with the
 * lowest ids. Readers get copies, while setName edits the stored item in place.
 */
package idm.manager.videohd2018.storage.model;

import idm.manager.videohd2018.bookmark.HistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** List of history items with a maximum size; items beyond it are reported as overflow. Not thread-safe. */
public class BoundedList {
    private static final String TAG = BoundedList.class.getSimpleName();
    private static final Comparator ORDER = new IdComparator();

    private List<HistoryItem> items = new ArrayList<HistoryItem>();
    private int maxSize;

    public BoundedList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Returns one more than the largest stored id, or 0 when the list is empty; ids 3 and 7 give
     * 8.
     */
    public final int nextId() {
        int maxId = -1;
        for (HistoryItem item : items) {
            if (item.getId() > maxId) {
                maxId = item.getId();
            }
        }
        return maxId + 1;
    }

    public final void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public final boolean isOverCapacity() {
        return items.size() > maxSize;
    }

    /**
     * Copies each item so callers cannot change the stored entries.
     */
    public final List getItems() {
        List copies = new ArrayList(items.size());
        for (HistoryItem item : items) {
            copies.add(item.copy());
        }
        return copies;
    }

    public final HistoryItem getByUrl(String url) {
        HistoryItem item = findByUrl(url);
        return item == null ? null : item.copy();
    }

    public final List getOverflow() {
        if (!isOverCapacity()) {
            return new ArrayList();
        }
        // Number of surplus items, e.g. 5 items with maxSize 2 gives 3.
        int size = items.size() - maxSize;
        List overflow = new ArrayList(size);
        if (size == 1) {
            // With one surplus item the lowest id is found in one pass without sorting.
            overflow.add(Collections.min(items, ORDER));
        } else {
            overflow.addAll(items);
            Collections.sort(overflow, ORDER);
            // The copy is sorted by ascending id and a view of its first size entries is returned,
            // so the lowest ids are reported; these are the stored items, not copies.
            return overflow.subList(0, size);
        }
        return overflow;
    }

    public final boolean contains(HistoryItem item) {
        return items.contains(item);
    }

    /**
     * Duplicates are detected with HistoryItem.equals, and a copy is stored.
     */
    public final void add(HistoryItem item) {
        if (!contains(item)) {
            items.add(item.copy());
        }
    }

    /**
     * This renames the first entry whose url equals url. An unknown url is ignored.
     */
    public final void setName(String url, String name) {
        HistoryItem item = findByUrl(url);
        if (item != null) {
            item.setName(name);
        }
    }

    /**
     * Removes only the first item carrying the id; an unknown id leaves the list unchanged.
     */
    public final void removeById(int id) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            items.remove(index);
        }
    }

    public final void clear() {
        items.clear();
    }

    private HistoryItem findByUrl(String url) {
        for (HistoryItem item : items) {
            if (item.getUrl().equals(url)) {
                return item;
            }
        }
        return null;
    }
}
