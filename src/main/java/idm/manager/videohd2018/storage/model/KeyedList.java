/*
 * Keeps a list of objects that a Keyer can key and copy: add stores the keyer's unwrapped copy,
 * and every read passes through filter with a Matcher, returning fresh copies of matches. MatchAll
 * backs getAll and KeyMatcher the key lookups.
 */
package idm.manager.videohd2018.storage.model;

import java.util.ArrayList;
import java.util.List;

public class KeyedList {
    private Keyer keyer;
    private List items = new ArrayList();
    private Matcher matcher = new MatchAll();

    public KeyedList(Keyer keyer) {
        this.keyer = keyer;
    }

    public final List getAll() {
        return filter(matcher);
    }

    public final List getByKey(long key) {
        return filter(new KeyMatcher(keyer, key));
    }

    public final boolean containsKey(long key) {
        Matcher keyMatcher = new KeyMatcher(keyer, key);
        for (Object item : items) {
            if (keyMatcher.matches(item)) {
                return true;
            }
        }
        return false;
    }

    public final boolean contains(Object obj) {
        return items.contains(obj);
    }

    public final void add(Object obj) {
        if (!contains(obj)) {
            items.add(keyer.unwrap(obj));
        }
    }

    /**
     * No-op unless an equal item is stored; then the first equal item is removed and a copy of obj
     * is appended at the end.
     */
    public final void replace(Object obj) {
        if (contains(obj)) {
            items.remove(obj);
            add(obj);
        }
    }

    /**
     * Keeps only items whose key differs, so every item with that key goes.
     */
    public final void removeByKey(long key) {
        Matcher keyMatcher = new KeyMatcher(keyer, key);
        List kept = new ArrayList(items.size());
        for (Object obj : items) {
            if (!keyMatcher.matches(obj)) {
                kept.add(obj);
            }
        }
        items = kept;
    }

    private List filter(Matcher matcher) {
        List matching = new ArrayList(items.size());
        for (Object obj : items) {
            if (matcher.matches(obj)) {
                matching.add(keyer.unwrap(obj));
            }
        }
        return matching;
    }
}
