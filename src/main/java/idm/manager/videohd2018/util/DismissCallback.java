/*
 * Interface with no methods, passed to the add-download dialog's listeners.
 */
package idm.manager.videohd2018.util;

public interface DismissCallback {
}
