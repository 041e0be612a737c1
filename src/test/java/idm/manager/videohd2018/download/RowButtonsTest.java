/*
 * Presses the buttons in a Downloads row (pause, resume, restart and cancel) and checks the row,
 * the stores, the notifications and the file that follow. Each test opens the Downloads screen,
 * adds a download, and uses the server's hold and permits to stop it at a known point. Row 0 is
 * then rebuilt after the clock moves one second, so that the screen's periodic refresh has run.
 */
package idm.manager.videohd2018.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.storage.DaoHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class RowButtonsTest extends DownloadTestBase {

    /** Lets the Downloads screen redraw, as it does every second. */
    private View refreshedRow(MasterActivity activity) {
        // The screen refreshes on a one-second timer, so the clock is moved forward before row 0
        // is rebuilt from the adapter.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        deliver();
        return row(activity, 0);
    }

    @Test
    public void pauseAndResumeContinueWhereTheyStopped() throws Exception {
        byte[] data = server.add("movie.bin", 1536 * 1024);
        server.hold = true;
        String url = server.url("movie.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        File file = new File(folder, "movie.bin");
        // One permit is expected to let a quarter of the 1572864 bytes arrive, that is 393216.
        server.permits.release(1);
        waitUntil("a quarter written", () -> file.length() >= data.length / 4);
        Thread.sleep(200);

        refreshedRow(activity).findViewById(R.id.pauseButton).performClick();
        deliver();
        // The server goes on sending, so the pieces' reads return and see the pause at once.
        server.hold = false;
        server.permits.release(100);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long id = item(url).getId();
        // Paused means the item reports paused, its progress notification is gone, and at least
        // one stored piece has moved past its start, so a resume need not begin from zero.
        waitUntil("paused, pieces kept", () -> item(url).isPaused() && shadowOf(notifications).getNotification((int) id) == null
                && DaoHolder.getPartStore().findParts(id).stream().anyMatch(piece -> piece.getPosition() > piece.getStart()));
        View row = refreshedRow(activity);
        assertEquals(app.getString(R.string.downloadPaused), text(row, R.id.status));
        // A paused row hides its pause button.
        assertEquals(View.GONE, row.findViewById(R.id.pauseButton).getVisibility());

        row.findViewById(R.id.resumeButton).performClick();
        // The second resume click comes while the first is taking effect and is expected to show
        // the resume-failed toast.
        row.findViewById(R.id.resumeButton).performClick();
        deliver();
        assertEquals(app.getString(R.string.downloadResumeFailed), ShadowToast.getTextOfLatestToast());
        waitUntil("finished", () -> item(url) == null);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The file splits into four pieces of 393216 bytes; the requested ranges must include
        // either the second, 393216-786431, or the fourth, 1179648-1572863.
        assertTrue(server.ranges.toString(), server.ranges.contains("bytes=393216-786431")
                || server.ranges.contains("bytes=1179648-1572863"));
    }

    @Test
    public void singleStreamCannotPause() throws Exception {
        byte[] data = server.add("clip.bin", 64 * 1024);
        // Without range support the file comes as one stream, so a pause request must only show a
        // toast while the download goes on.
        server.rangesOn = false;
        server.hold = true;
        String url = server.url("clip.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        File file = new File(folder, "clip.bin");
        server.permits.release(1);
        // A quarter of 65536 bytes is 16384; three more permits then let the whole file arrive.
        waitUntil("a quarter written", () -> file.length() == data.length / 4);

        refreshedRow(activity).findViewById(R.id.pauseButton).performClick();
        deliver();
        assertEquals(app.getString(R.string.downloadPauseNotSupported), ShadowToast.getTextOfLatestToast());
        server.permits.release(3);
        waitUntil("finished", () -> item(url) == null);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notFoundShowsInRowAndRestartFetchesIt() throws Exception {
        // Nothing is served under this name yet, so the first attempt is expected to fail as not
        // found.
        String url = server.url("later.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        waitUntil("failed", () -> item(url).isFailed());
        View row = refreshedRow(activity);
        // The row shows the failed text and the not-found reason joined by " - ", with its restart
        // button visible.
        assertEquals(app.getString(R.string.downloadFailed) + " - " + app.getString(R.string.downloadRemoteFileNotFoundErrorMsg),
                text(row, R.id.status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.restartButton).getVisibility());

        // The file exists on the server only now, and restart must fetch it whole.
        byte[] data = server.add("later.bin", 32 * 1024);
        row.findViewById(R.id.restartButton).performClick();
        waitUntil("finished", () -> item(url) == null);
        assertArrayEquals(data, Files.readAllBytes(new File(folder, "later.bin").toPath()));
    }

    @Test
    public void cancelRemovesRowPartsFileAndNotification() throws Exception {
        server.add("movie.bin", 1536 * 1024);
        server.hold = true;
        String url = server.url("movie.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        // The test waits until pieces are stored, so the cancel below also has to remove them.
        waitUntil("pieces stored", () -> item(url) != null && DaoHolder.getPartStore().containsPart(item(url).getId()));
        long id = item(url).getId();

        refreshedRow(activity).findViewById(R.id.cancelButton).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancel must drop the row, the stored pieces and the progress notification, delete the
        // partial file, and post no finished notification at id plus 1000.
        waitUntil("cancelled", () -> item(url) == null && !DaoHolder.getPartStore().containsPart(id)
                && shadowOf(notifications).getNotification((int) id) == null);
        assertEquals(0, rows(activity));
        assertFalse(new File(folder, "movie.bin").exists());
        assertNull(shadowOf(notifications).getNotification((int) id + 1000));
    }
}
