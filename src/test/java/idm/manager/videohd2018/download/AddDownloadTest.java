/*
 * Adds downloads the way the user and the browser do and follows each one through the download
 * service until its file is complete. A local test server supplies the bytes and can refuse range
 * requests. While hold is on, the tests hand out permits to let data through, which stops a
 * download part way so the Downloads row and notification can be checked. The inherited helpers
 * deliver service intents and poll until each stage is reached.
 */
package idm.manager.videohd2018.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.dm.download3.DownloadItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class AddDownloadTest extends DownloadTestBase {

    @Test
    public void addFromDialogShowsProgressAndFinishes() throws Exception {
        // 1536 KiB, 1572864 bytes; the returned array is what the finished file is compared with.
        byte[] data = server.add("clip.bin", 1536 * 1024);
        // Without range support the file comes as a single stream, so the test can expect its
        // length to be exactly half after two permits.
        server.rangesOn = false;
        server.hold = true;
        String url = server.url("clip.bin");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is expected to fill the add dialog's URL field, as the assert below
        // checks.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        MasterActivity activity = openDownloads();

        activity.findViewById(R.id.downloadAddButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(url, ((android.widget.TextView) dialog.findViewById(R.id.url)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("running", () -> item(url) != null && item(url).isRunning());
        // Two permits are expected to bring the file to exactly half, 786432 bytes.
        server.permits.release(2);
        File file = new File(folder, "clip.bin");
        waitUntil("half the file", () -> file.length() == data.length / 2);
        // Moving the clock one second lets the time-based progress save and the speed figure
        // update; a third permit then lets more data in.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        server.permits.release(1);
        waitUntil("progress saved", () -> item(url).getDownloaded() > data.length / 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        deliver();

        View row = row(activity, 0);
        assertEquals("clip.bin", text(row, R.id.name));
        // The third quarter may still be arriving when the clock moves on, so up to 75% is saved.
        assertTrue(text(row, R.id.status), text(row, R.id.status).matches(".*\\(([56]\\d|7[0-5])%\\)"));
        assertTrue(text(row, R.id.speed), text(row, R.id.speed).endsWith("KB/s"));
        DownloadItem running = item(url);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification's id is the download's id cast to int.
        assertNotNull(shadowOf(notifications).getNotification((int) running.getId()));

        server.permits.release(1);
        waitUntil("finished", () -> item(url) == null && rows(activity) == 0);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        // The finished notification uses the download id plus 1000, so it sits beside the progress
        // one instead of replacing it.
        waitUntil("finished notification", () -> shadowOf(notifications).getNotification((int) running.getId() + 1000) != null);
    }

    @Test
    public void browserLinkArrivesWholeWithRangesAndWithout() throws Exception {
        byte[] data = server.add("big.bin", 1536 * 1024);
        for (boolean ranges : new boolean[] {true, false}) {
            server.rangesOn = ranges;
            // A different query on each pass keeps item(url) from matching the earlier download.
            String url = server.url("big.bin") + "?ranges=" + ranges;
            new DownloadManager().addDownloadFromUrl(url);
            waitUntil("download of " + url, () -> item(url) == null);
        }
        // With ranges on, the second half, bytes 786432 to 1572863, is requested on its own; the
        // two passes leave two files, and both must equal the served bytes.
        assertTrue(server.ranges.toString(), server.ranges.contains("bytes=786432-1572863"));
        File[] files = folder.listFiles();
        assertEquals(2, files.length);
        for (File file : files) assertArrayEquals(file.getName(), data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aSecondAddWhileTheFirstWaitsForItsAnswerStartsEachOnce() throws Exception {
        server.add("one.bin", 32 * 1024);
        server.add("two.bin", 32 * 1024);
        // Delayed answers keep the first add waiting when the second one arrives; exactly two
        // plain GETs mean that each file was fetched once.
        server.answerDelay = 300;
        new DownloadManager().addDownloadFromUrl(server.url("one.bin"));
        new DownloadManager().addDownloadFromUrl(server.url("two.bin"));
        waitUntil("both", () -> item(server.url("one.bin")) == null && item(server.url("two.bin")) == null);
        assertEquals(server.plainGets.toString(), 2, server.plainGets.size());
    }
}
