/*
 * Predicate that KeyedList.filter applies to decide which items to return.
 */
package idm.manager.videohd2018.storage.model;

interface Matcher {
    boolean matches(Object obj);
}
