/*
 * Matches an object when the keyer's key for it equals the stored long key.
 */
package idm.manager.videohd2018.storage.model;

/** Matches a keyed object. */
final class KeyMatcher implements Matcher {
    private Keyer keyer;
    private long key;

    public KeyMatcher(Keyer keyer, long key) {
        this.keyer = keyer;
        this.key = key;
    }

    @Override
    public final boolean matches(Object obj) {
        return key == keyer.getKey(obj);
    }
}
