/*
 * notify posts the notification at once and, if no cycle is running, queues run on the handler.
 * Each run posts itself again after intervalMillis (5000 ms) while the check reports active.
 * Otherwise it removes pending callbacks and clears scheduled, so the next notify starts a new
 * cycle.
 */
package idm.manager.videohd2018.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;

/**
 * Posts notifications through the notification manager and, while the activity check reports
 * active, re-schedules itself on the handler at a fixed interval.
 */
public class NotificationUpdater implements Runnable, NotificationSink {

    private static final String TAG = NotificationUpdater.class.getSimpleName();
    private Handler handler;
    private NotificationManager notificationManager;
    private long intervalMillis;
    private boolean scheduled;
    private ActivityCheck activeCheck;

    public NotificationUpdater(NotificationManager manager, ActivityCheck check) {
        // new Handler() binds to the looper of the thread that constructs this object, so run
        // executes on that thread.
        this.handler = new Handler();
        this.intervalMillis = 5000;
        this.scheduled = false;
        this.activeCheck = null;

        this.notificationManager = manager;
        this.activeCheck = check;
    }

    @Override
    public final void notify(int id, Notification notification) {
        notificationManager.notify(id, notification);
        // The flag stops repeated notify calls from queuing several copies of the loop.
        if (!scheduled) {
            handler.post(this);
            scheduled = true;
        }
    }

    @Override
    public final void cancel(int id) {
        notificationManager.cancel(id);
    }

    @Override
    public void run() {
        if (activeCheck.isActive()) {
            handler.postDelayed(this, intervalMillis);
            handler.obtainMessage();
        } else if (scheduled) {
            handler.removeCallbacks(this);
            scheduled = false;
        }
    }
}
