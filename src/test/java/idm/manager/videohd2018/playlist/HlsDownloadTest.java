/*
 * Runs HLS downloads end to end against a local TestServer. A link on the clipboard goes through
 * the Downloads container's add dialog, and a master playlist brings up a stream chooser. The test
 * then waits for the download Service's start request and runs it. serve fills the server with the
 * fixture playlists and segments, which MediaResolverTest reuses. assertSegments checks finished
 * downloads on disk, and the Files container opens them as a local playlist. Failures are checked
 * by their error codes and by a toast.
 */
package idm.manager.videohd2018.playlist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.download.DownloadTestBase;
import idm.manager.videohd2018.download.TestServer;

/**
 * The HLS jobs as a user runs them: the Downloads container's add dialog, the stream chooser, the
 * download Service (started as the host would) and the Files container.
 */
public class HlsDownloadTest extends DownloadTestBase {
    @Before
    public void serveStreams() {
        // Every test starts with the same fixture files on the inherited server.
        serve(server);
    }

    /** The HLS origin: a master playlist with two variants, each a media playlist of three small .ts segments, and a file that is not a playlist. */
    static void serve(TestServer server) {
        // The master playlist lists the low variant first and the high one second, so the
        // chooser's rows come in that order.
        put(server, "master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nhigh/index.m3u8\n");
        for (String variant : new String[]{"low", "high"}) {
            // Each media playlist names three segments and ends with EXT-X-ENDLIST. The relative
            // segment names resolve under each variant's own folder.
            put(server, variant + "/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:4.0,\nseg-a.ts\n#EXTINF:4.0,\nseg-b.ts\n#EXTINF:4.0,\nseg-c.ts\n#EXT-X-ENDLIST\n");
            for (String seg : new String[]{"a", "b", "c"}) put(server, variant + "/seg-" + seg + ".ts", segment(variant, seg));
        }
        // This file is served under a playlist name but holds HTML, so only parsing its content
        // can reject it.
        put(server, "page.m3u8", "<html><body>not a playlist</body></html>");
    }

    private static void put(TestServer server, String name, String body) {
        server.files.put(name, body.getBytes(StandardCharsets.UTF_8));
    }

    private static String segment(String variant, String seg) {
        // Each body embeds its variant and segment name, so a segment from the wrong variant or
        // position fails the byte comparison. For example, segment("high", "b") is "high-b-"
        // followed by 500 digits, 507 bytes in all.
        return variant + "-" + seg + "-" + "0123456789".repeat(50);
    }

    @Test
    public void masterPlaylistOffersTwoStreamsAndTheChosenOneDownloadsIntoOnePlayableFolder() throws Exception {
        AlertDialog add = addDownload(server.url("master.m3u8"));
        // The add dialog stops being the latest dialog only when the chooser appears, after the
        // playlist has been fetched.
        waitUntil("the stream chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != add);

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView streams = findList(chooser.getWindow().getDecorView());
        assertEquals(2, streams.getCount());
        assertEquals("640x360", streams.getItemAtPosition(0).toString());
        assertEquals("1280x720", streams.getItemAtPosition(1).toString());
        // Position 1 is the 1280x720 variant, so the high segments are expected on disk.
        shadowOf(streams).performItemClick(1);
        click(chooser);

        File folder = runDownload();
        assertSegments(folder, "high");

        MasterActivity files = launch("SHOW_FILE_VIEW_PARAM");
        ListView list = findList(files.findViewById(R.id.fileListContainer));
        // The Files list is searched for the folder's name; row stays -1 if the folder is not
        // listed.
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (folder.getName().equals(String.valueOf(list.getItemAtPosition(i)))) row = i;
        }
        assertTrue("the folder is listed", row >= 0);
        list.getAdapter().getView(row, null, list).performClick();
        Intent open = shadowOf(files).getNextStartedActivity();
        // Opening the folder hands the written play_this.m3u8 to a viewer as video/m3u8 instead of
        // opening the folder itself.
        assertEquals("video/m3u8", open.getType());
        assertTrue(open.getData().toString(), open.getData().getPath().endsWith(folder.getName() + "/play_this.m3u8"));
    }

    @Test
    public void mediaPlaylistUrlDownloadsDirectly() throws Exception {
        // A snapshot of the live threads, so threads the download creates can be told apart from
        // those that were already running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        AlertDialog add = addDownload(server.url("low/index.m3u8"));

        File folder = runDownload();
        // A media playlist URL skips the chooser, and the download folder takes the playlist
        // file's name.
        assertEquals("index.m3u8", folder.getName());
        assertSegments(folder, "low");
        assertTrue("no stream chooser", ShadowAlertDialog.getLatestAlertDialog() == add);
        // The segments' thread pool ends with the download.
        waitUntil("the segment pool to end", () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread ->
                !before.contains(thread.getKey()) && thread.getKey().getName().startsWith("pool-")
                        && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(LinkedBlockingQueue.class.getName()))));
    }

    @Test
    public void fileThatIsNotAPlaylistShowsCorruptedMessage() throws Exception {
        addDownload(server.url("page.m3u8"));

        waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.m3u8FileCorrupted), ShadowToast.getTextOfLatestToast());
        // A rejected playlist must leave no entry in the download list.
        deliver();
        assertNull(item(server.url("page.m3u8")));
    }

    @Test
    public void unreachablePlaylistFailsAsTimeoutAndUnreadableOneAsCorrupt() throws Exception {
        int closedPort;
        // Binding to port 0 takes a free port. Closing the socket leaves that port with nothing
        // listening, so a connection to it is refused at once.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // A connection failure and an unreadable playlist must be reported with different error
        // codes, 2004 and 2007.
        assertEquals(2004, failedDownload("http://127.0.0.1:" + closedPort + "/index.m3u8"));
        assertEquals(2007, failedDownload(server.url("page.m3u8")));
    }

    private int failedDownload(String url) throws Exception {
        // Adding the URL directly through DownloadManager skips the dialogs. A failed item stays
        // in the list, marked failed, so its code can be read.
        new DownloadManager().addDownloadFromUrl(url);
        waitUntil(url + " to fail", () -> item(url) != null && item(url).isFailed());
        return item(url).getErrorCode();
    }

    /** Opens the Downloads container's add dialog on a copied link and presses its positive button. */
    private AlertDialog addDownload(String url) {
        MasterActivity activity = launch("SHOW_DOWNLOAD_VIEW_PARAM");
        deliver();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The add dialog takes the link from the clipboard, so the clip is set before the button
        // is pressed.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        activity.findViewById(R.id.downloadAddButton).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(add);
        click(add);
        return add;
    }

    private MasterActivity launch(String startView) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // APP_START_VIEW picks the container that MasterActivity opens on.
        intent.putExtra("APP_START_VIEW", startView);
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the Service's start request, runs it, and returns the download's folder once done. */
    private File runDownload() throws Exception {
        // The loop polls for up to 15 seconds, 20 ms apart, and idles the main looper each time so
        // that posted work can request the start.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(app).peekNextStartedService() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // peek leaves the start request queued. Its URL and file path extras identify the item and
        // the folder the download writes to.
        Intent start = shadowOf(app).peekNextStartedService();
        String url = start.getStringExtra("URL_PARAM");
        waitUntil("the download to end", () -> item(url) == null || item(url).isFailed());
        // A finished download removes its item, while a failed one stays. The wait also ends on
        // failure, so this assert reports it instead of timing out.
        assertNull("finished and left the list", item(url));
        return new File(start.getStringExtra("FILEPATH_PARAM"));
    }

    private static void assertSegments(File folder, String variant) throws Exception {
        StringBuilder playlist = new StringBuilder();
        String[] seg = {"a", "b", "c"};
        for (int i = 0; i < 3; i++) {
            // Segments are stored by position: seg-a.ts becomes 1.ts, seg-b.ts becomes 2.ts, and
            // seg-c.ts becomes 3.ts.
            File file = new File(folder, (i + 1) + ".ts");
            assertArrayEquals(file.getPath(), segment(variant, seg[i]).getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
            playlist.append(file.getAbsolutePath()).append('\n');
        }
        String written = new String(Files.readAllBytes(new File(folder, "play_this.m3u8").toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.startsWith("#EXTM3U"));
        // Removing every line that starts with # must leave exactly the three absolute segment
        // paths, in order and one per line.
        assertTrue(written, written.replaceAll("(?m)^#.*\n", "").equals(playlist.toString()));
        // Four entries are expected: the three segments and the playlist, with nothing left over.
        assertEquals(4, folder.list().length);
    }

    /**
     * A depth-first search that returns the first ListView at or below view, or null if there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
