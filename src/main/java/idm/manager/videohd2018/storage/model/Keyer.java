/*
 * Gives KeyedList a long key per item and the copy to store.
 */
package idm.manager.videohd2018.storage.model;

public interface Keyer {
    long getKey(Object obj);

    Object unwrap(Object obj);
}
