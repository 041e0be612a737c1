/*
 * Memberless DismissCallback that DialogHelper shares across add-download dialogs.
 */
package idm.manager.videohd2018.util;

public final class DefaultDismissCallback implements DismissCallback {
}
