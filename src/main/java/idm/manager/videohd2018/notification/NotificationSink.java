package idm.manager.videohd2018.notification;

import android.app.Notification;

/**
 * Interface for notification sink or receiver
 */
public interface NotificationSink {

    /**
     * Posts a notification.
     *
     * @param id the notification ID
     * @param notification the Notification
     */
    void notify(int id, Notification notification);


    /**
     * Removes a posted notification by the id used in notify.
     */
    void cancel(int id);
}
