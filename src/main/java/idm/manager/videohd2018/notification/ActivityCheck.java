/*
 * NotificationUpdater calls this on every run to decide whether to schedule itself again.
 */
package idm.manager.videohd2018.notification;

public interface ActivityCheck {
    boolean isActive();
}
