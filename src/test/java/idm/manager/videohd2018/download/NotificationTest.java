/*
 * Checks the download notifications: the ongoing one shown while a file downloads, the one posted
 * when a file finishes, what each opens when tapped, and that turning both settings off shows
 * none. A tap is simulated by taking the intent saved in the notification's PendingIntent,
 * launching MasterActivity with it, and comparing that activity's title with a screen title
 * string.
 */
package idm.manager.videohd2018.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends DownloadTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification titled(String title) {
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            // String.valueOf turns a missing title into the text "null", so a notification without
            // a title causes no exception here.
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) return notification;
        }
        return null;
    }

    /** Taps the notification: the system starts what its content intent holds. */
    private CharSequence tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(MasterActivity.class, intent).setup().get().getTitle();
    }

    @Test
    public void progressOpensDownloadsAndFinishedOpensFiles() throws Exception {
        server.add("long.bin", 1536 * 1024);
        server.add("short.bin", 32 * 1024);
        server.hold = true;
        String running = server.url("long.bin");
        String finished = server.url("short.bin");
        new DownloadManager().addDownloadFromUrl(running);
        waitUntil("running", () -> item(running) != null && item(running).isRunning());
        // The id is read now because the row is gone from the store once the download ends; the
        // notification id is this value cast to int.
        long runningId = item(running).getId();
        new DownloadManager().addDownloadFromUrl(finished);
        waitUntil("finished", () -> item(finished) == null);

        Notification progress = shadowOf(notifications()).getNotification((int) runningId);
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping the ongoing notification must open the Downloads screen; the finished one, which
        // cancels itself when tapped, must open the Files screen.
        assertEquals(app.getString(R.string.downloadViewContainerTitle), tap(progress));
        waitUntil("finished notification", () -> titled("short.bin") != null);
        Notification done = titled("short.bin");
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(app.getString(R.string.fileViewContainerTitle), tap(done));

        server.hold = false;
        // Letting all the data through finishes the long file, after which its ongoing
        // notification must be removed.
        server.permits.release(100);
        waitUntil("second finished", () -> item(running) == null);
        waitUntil("progress notification gone", () -> shadowOf(notifications()).getNotification((int) runningId) == null);
    }

    @Test
    public void settingsTurnNotificationsOff() throws Exception {
        // Both notification switches are turned off before the download starts, so afterwards the
        // notification manager must hold none at all.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("downloadShowProgressNotification", false)
                .putBoolean("downloadShowFinishNotification", false).commit();
        server.add("a.bin", 32 * 1024);
        String url = server.url("a.bin");
        new DownloadManager().addDownloadFromUrl(url);
        waitUntil("finished", () -> item(url) == null);
        assertEquals(0, shadowOf(notifications()).size());
    }
}
