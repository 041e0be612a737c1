package idm.manager.videohd2018.storage.model;

/**
 * Predicate used by KeyedList to filter its items.
 */
interface Matcher2 {
    boolean matches(Object obj);
}
