package idm.manager.videohd2018.storage.model;

import idm.manager.videohd2018.bookmark.DomainName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** List of domain names with a maximum size; items beyond it are reported as overflow. Not thread-safe. */
public class BoundedList {
    private static final String TAG = BoundedList.class.getSimpleName();
    private static final Comparator ORDER = new IdComparator();

    private List items = new ArrayList();
    private int maxSize;

    public BoundedList(int i) {
        maxSize = i;
    }

    /**
     * This returns the largest id plus one, or 0 when the list is empty. For example, ids {2, 5}
     * give 6.
     */
    public final int nextId() {
        int i = -1;
        for (DomainName domainName : (List<DomainName>) items) {
            if (domainName.getId() > i) {
                i = domainName.getId();
            }
        }
        return i + 1;
    }

    public final void setMaxSize(int i) {
        maxSize = i;
    }

    public final boolean isOverCapacity() {
        return items.size() > maxSize;
    }

    public final List getItems() {
        List arrayList = new ArrayList(items.size());
        for (DomainName domainName : (List<DomainName>) items) {
            arrayList.add(domainName.copy());
        }
        return arrayList;
    }

    public final DomainName getByName(String str) {
        DomainName findByName = findByName(str);
        return findByName == null ? null : findByName.copy();
    }

    /**
     * The overflow is the items with the smallest ids, count = size - maxSize. For example, 7
     * items with maxSize 5 give the 2 lowest ids. These are live stored objects, not copies, and
     * nothing is removed from the list.
     */
    public final List getOverflow() {
        if (!isOverCapacity()) {
            return new ArrayList();
        }
        int size = items.size() - maxSize;
        List arrayList = new ArrayList(size);
        if (size == 1) {
            arrayList.add(Collections.min(items, ORDER));
        } else {
            arrayList.addAll(items);
            Collections.sort(arrayList, ORDER);
            // subList is a view backed by a fresh sorted copy, so it is independent of the stored
            // list.
            return arrayList.subList(0, size);
        }
        return arrayList;
    }

    public final boolean contains(DomainName domainName) {
        return items.contains(domainName);
    }

    /**
     * Duplicates are detected with DomainName.equals, and a copy is stored.
     */
    public final void add(DomainName domainName) {
        if (!contains(domainName)) {
            items.add(domainName.copy());
        }
    }

    /**
     * This renames the first entry whose host equals str. An unknown host is ignored.
     */
    public final void setName(String str, String str2) {
        DomainName findByName = findByName(str);
        if (findByName != null) {
            findByName.setName(str2);
        }
    }

    /**
     * Only the first entry with the given id is removed.
     */
    public final void removeById(int i) {
        int i2 = -1;
        for (int i3 = 0; i3 < items.size(); i3++) {
            if (((DomainName) items.get(i3)).getId() == i) {
                i2 = i3;
                break;
            }
        }
        if (i2 != -1) {
            items.remove(i2);
        }
    }

    public final void clear() {
        items.clear();
    }

    private DomainName findByName(String str) {
        for (DomainName domainName : (List<DomainName>) items) {
            if (domainName.getHost().equals(str)) {
                return domainName;
            }
        }
        return null;
    }
}
