/*
 * Accepts every object, letting KeyedList.getAll copy the whole list.
 */
package idm.manager.videohd2018.storage.model;

/** Matches everything. */
final class MatchAll implements Matcher {
    @Override
    public final boolean matches(Object obj) {
        return true;
    }
}
