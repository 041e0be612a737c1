/*
 * Holds copies of bookmarks keyed by their id in a LinkedHashMap, so iteration follows insertion
 * order. Readers receive copies; setBitmap is the only method that changes a stored bookmark in
 * place, and add ignores a bookmark whose id is already present.
 */
package idm.manager.videohd2018.storage.model;

import android.graphics.Bitmap;

import idm.manager.videohd2018.bookmark.Bookmark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Defines a collection of Bookmark items. */
public final class ItemStore {
    private Map items = new LinkedHashMap();

    /**
     * Returns the map's live key view, so removing a key through it also removes the bookmark.
     */
    public final Set getKeys() {
        return items.keySet();
    }

    public final List getAll() {
        List copies = new ArrayList(items.size());
        for (Map.Entry v : (Set<Map.Entry>) items.entrySet()) {
            copies.add(((Bookmark) v.getValue()).copy());
        }
        return copies;
    }

    /**
     * Returns null for an unknown id, otherwise a copy, so edits to the result do not reach the
     * store.
     */
    public final Bookmark get(long id) {
        if (!contains(id)) {
            return null;
        }
        return ((Bookmark) items.get(id)).copy();
    }

    /**
     * This returns the first bookmark whose url matches, in insertion order. A stored bookmark with
     * a null url throws NullPointerException.
     */
    public final Bookmark getByUrl(String url) {
        for (Map.Entry v : (Set<Map.Entry>) items.entrySet()) {
            if (((Bookmark) v.getValue()).getUrl().equals(url)) {
                return ((Bookmark) v.getValue()).copy();
            }
        }
        return null;
    }

    public final boolean contains(long id) {
        return items.containsKey(id);
    }

    /**
     * Matches on title only, comparing each stored title with equals against the given bookmark's
     * title.
     */
    public final boolean containsName(Bookmark bookmarkItem) {
        for (Map.Entry v : (Set<Map.Entry>) items.entrySet()) {
            if (((Bookmark) v.getValue()).getTitle().equals(bookmarkItem.getTitle())) {
                return true;
            }
        }
        return false;
    }

    public final void add(Bookmark bookmarkItem) {
        if (!contains(bookmarkItem.getId())) {
            items.put(bookmarkItem.getId(), bookmarkItem.copy());
        }
    }

    public final void setBitmap(long id, Bitmap bitmap) {
        Bookmark bookmark = (Bookmark) items.get(id);
        // Unknown ids are ignored.
        if (bookmark != null) {
            bookmark.setIcon(bitmap);
        }
    }

    public final void remove(long id) {
        items.remove(id);
    }
}
