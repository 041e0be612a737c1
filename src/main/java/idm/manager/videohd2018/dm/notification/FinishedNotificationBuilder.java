/*
 * Builds the notification shown when a download finishes. Callers must set the title and the view
 * name through the chained setters before build(), which otherwise throws; the view name travels
 * as the APP_START_VIEW extra to MasterActivity when the notification is tapped.
 */
package idm.manager.videohd2018.dm.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

public final class FinishedNotificationBuilder {
    private Context context;
    private String title, appStartView;

    public FinishedNotificationBuilder(Context context) {
        this.context = context;
    }

    public final FinishedNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final FinishedNotificationBuilder setAppStartView(String appStartView) {
        this.appStartView = appStartView;
        return this;
    }

    public final Notification build() {
        // The title is checked first, so with neither value set the title message is the one
        // thrown.
        if (this.title == null) {
            throw new RuntimeException("Title not set in download finish notification builder");

        } else if (this.appStartView == null) {
            throw new RuntimeException("App start view not set in download finish notification builder");

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.ic_stat_notify_download_finished).setContentTitle(this.title).setContentText(this.context.getResources().getString(R.string.notificationDownloadFinishedText));
            // Request code 1 keeps this intent apart from the progress notification's (request
            // code 0), so neither replaces the other's extra.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 1, (new Intent(this.context, MasterActivity.class)).putExtra("APP_START_VIEW", this.appStartView), PendingIntent.FLAG_UPDATE_CURRENT);
            // Auto-cancel removes the notification once tapped. Because FLAG_UPDATE_CURRENT is
            // used with a fixed request code, each build also overwrites the extra in the intents
            // of earlier finished notifications.
            return builder.setContentIntent(contentIntent).setAutoCancel(true).build();
        }
    }
}
