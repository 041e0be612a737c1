/*
 * Builds the ongoing progress notification for downloads. The constructor fixes the content intent
 * and the base text once; setTitle, setPercent and setPending are chained, their values persist
 * across build() calls, and build() requires all three to have been set at least once. One builder
 * can thus be kept and rebuilt with a new percent on each update.
 */
package idm.manager.videohd2018.dm.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

public final class ProgressNotificationBuilder {
    private Context context;
    private String title;
    private String baseText;
    /**
     * percent and pending are boxed so that null means not yet set, which build() rejects.
     */
    private Integer percent;
    private Boolean pending;
    private PendingIntent contentIntent;

    /**
     * The content intent always opens the download view and uses request code 0 with
     * FLAG_UPDATE_CURRENT; the finished notification uses its own request code.
     */
    public ProgressNotificationBuilder(Context context) {
        this.context = context;

        // Content intent
        Intent intent = new Intent(this.context, MasterActivity.class);
        intent.putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_VIEW_PARAM");
        this.contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Base text
        this.baseText = context.getResources().getString(R.string.notificationDownloadingText);
    }

    public final ProgressNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Not clamped: values outside 0 to 100 reach both the text and the bar unchanged.
     */
    public final ProgressNotificationBuilder setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    public final ProgressNotificationBuilder setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    public final Notification build() {
        if (this.title == null) {
            throw new RuntimeException("Title not set in download progess notification builder");
        } else if (this.pending == null) {
            throw new RuntimeException("IsPending flag not set in download progess notification builder");
        } else if (this.percent == null) {
            throw new RuntimeException("Percent progess not set in download progess notification builder");
        } else {
            // The text appends the percent to the base text, e.g. 42 gives the base text plus "
            // (42%)"; when pending is true the bar is drawn indeterminate and the percent shows
            // only in the text. Ongoing keeps the user from swiping it away.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                    .setSmallIcon(R.drawable.ic_stat_notify_download_progress)
                    .setContentTitle(this.title)
                    .setContentText(new StringBuilder().append(this.baseText).append(" (").append(this.percent.toString()).append("%)").toString())
                    .setProgress(100, this.percent, this.pending)
                    .setOngoing(true)
                    .setContentIntent(this.contentIntent);
            return builder.build();
        }
    }
}
