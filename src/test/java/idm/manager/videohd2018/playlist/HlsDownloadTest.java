package idm.manager.videohd2018.playlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.download.Service;

/**
 * The HLS jobs as a user runs them: the Downloads container's add dialog, the stream chooser, the
 * download Service (started as the host would) and the Files container.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HlsServer server;
    private int startId;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The system always holds a sticky battery status; here: full and on the charger.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new HlsServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void masterPlaylistOffersTwoStreamsAndTheChosenOneDownloadsIntoOnePlayableFolder() throws Exception {
        AlertDialog add = addDownload(server.base + "/master.m3u8");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != add);

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView streams = findList(chooser.getWindow().getDecorView());
        assertEquals(2, streams.getCount());
        assertEquals("640x360", streams.getItemAtPosition(0).toString());
        assertEquals("1280x720", streams.getItemAtPosition(1).toString());
        shadowOf(streams).performItemClick(1);
        click(chooser);

        File folder = runDownload();
        assertSegments(folder, "high");

        MasterActivity files = launch("SHOW_FILE_VIEW_PARAM");
        ListView list = findList(files.findViewById(R.id.fileListContainer));
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (folder.getName().equals(String.valueOf(list.getItemAtPosition(i)))) row = i;
        }
        assertTrue("the folder is listed", row >= 0);
        list.getAdapter().getView(row, null, list).performClick();
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals("video/m3u8", open.getType());
        assertTrue(open.getData().toString(), open.getData().getPath().endsWith(folder.getName() + "/play_this.m3u8"));
    }

    @Test
    public void mediaPlaylistUrlDownloadsDirectly() throws Exception {
        AlertDialog add = addDownload(server.base + "/low/index.m3u8");

        File folder = runDownload();
        assertEquals("index.m3u8", folder.getName());
        assertSegments(folder, "low");
        assertTrue("no stream chooser", ShadowAlertDialog.getLatestAlertDialog() == add);
    }

    @Test
    public void fileThatIsNotAPlaylistShowsCorruptedMessage() {
        addDownload(server.base + "/page.m3u8");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.m3u8FileCorrupted), ShadowToast.getTextOfLatestToast());
        runStartedServices();
        assertNull(item(server.base + "/page.m3u8"));
    }

    @Test
    public void unreachablePlaylistFailsAsTimeoutAndUnreadableOneAsCorrupt() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(2004, failedDownload("http://127.0.0.1:" + closedPort + "/index.m3u8"));
        assertEquals(2007, failedDownload(server.base + "/page.m3u8"));
    }

    private int failedDownload(String url) {
        new DownloadManager().addDownloadFromUrl(url);
        runStartedServices();
        await(() -> item(url) != null && item(url).isFailed());
        return item(url).getErrorCode();
    }

    private static DownloadItem item(String url) {
        for (Object item : new DownloadManager().getDownloads()) {
            if (url.equals(((DownloadItem) item).getFilePath())) return (DownloadItem) item;
        }
        return null;
    }

    /** Opens the Downloads container's add dialog on a copied link and presses its positive button. */
    private AlertDialog addDownload(String url) {
        MasterActivity activity = launch("SHOW_DOWNLOAD_VIEW_PARAM");
        runStartedServices();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        activity.findViewById(R.id.downloadAddButton).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(add);
        click(add);
        return add;
    }

    private MasterActivity launch(String startView) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.putExtra("APP_START_VIEW", startView);
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Plays the system's part for every Intent the app sent to the Service, in order. */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(Service.class, intent).create().startCommand(0, ++startId);
            idle();
        }
    }

    /** Waits for the Service's start request, runs it, and returns the download's folder once done. */
    private File runDownload() {
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).peekNextStartedService();
        String url = start.getStringExtra("URL_PARAM");
        runStartedServices();
        await(() -> item(url) == null || item(url).isFailed());
        assertNull("finished and left the list", item(url));
        return new File(start.getStringExtra("FILEPATH_PARAM"));
    }

    private static void assertSegments(File folder, String variant) throws Exception {
        StringBuilder playlist = new StringBuilder();
        String[] seg = {"a", "b", "c"};
        for (int i = 0; i < 3; i++) {
            File file = new File(folder, (i + 1) + ".ts");
            assertArrayEquals(file.getPath(), HlsServer.segment(variant, seg[i]).getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
            playlist.append(file.getAbsolutePath()).append('\n');
        }
        String written = new String(Files.readAllBytes(new File(folder, "play_this.m3u8").toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.startsWith("#EXTM3U"));
        assertTrue(written, written.replaceAll("(?m)^#.*\n", "").equals(playlist.toString()));
        assertEquals(4, folder.list().length);
    }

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
