/*
 * Forwards notify and cancel to the wrapped sink while holding this wrapper's monitor. Calls made
 * through the same wrapper therefore run one at a time, but calls made straight to the wrapped
 * sink are not covered.
 */
package idm.manager.videohd2018.notification;

import android.app.Notification;

/**
 * Notification sink wrapper class. Add synchronization to the wrapped notification sink.
 */
public final class NotificationSinkWrapper implements NotificationSink {

    private NotificationSink sink;

    public NotificationSinkWrapper(NotificationSink sink) {
        this.sink = sink;
    }

    @Override
    public final synchronized void notify(int id, Notification notification) {
        sink.notify(id, notification);
    }

    @Override
    public final synchronized void cancel(int id) {
        sink.cancel(id);
    }
}
