/*
 * Drives the download service against the local test server under blocking conditions: Wi-Fi only
 * on mobile, no network, low battery, a denied storage permission, a dropped connection, and a
 * segment reconnect that ignores its range. Each test checks that the download fails with the
 * expected error code and status text, then finishes once the condition is lifted. The helpers
 * share the server, the download folder and the fixture from the base class. failsWith waits for
 * the failed state and compares the code and the row text. finishes waits until the item leaves
 * the list and compares the saved bytes. Several tests use the server's hold mode, where each
 * quarter of a body waits for a released permit.
 */
package idm.manager.videohd2018.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class RulesTest extends DownloadTestBase {

    /**
     * Advances the shadow clock by one second and calls deliver before reading the first row's
     * status text, so the row is read after pending work has run rather than straight after the
     * state change.
     */
    private String rowStatus(MasterActivity activity) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        deliver();
        return text(row(activity, 0), R.id.status);
    }

    /**
     * The numeric code is checked against the item itself, while the message is checked as the row
     * shows it, resolved from the string resource.
     */
    private void failsWith(MasterActivity activity, String url, int code, int message) throws Exception {
        waitUntil("failed", () -> item(url).isFailed());
        assertEquals(code, item(url).getErrorCode());
        assertEquals(app.getString(message), rowStatus(activity));
    }

    /**
     * A finished download leaves the list, so item returning null is the completion signal. The
     * bytes saved as a.bin in the given folder must equal those the server generated.
     */
    private void finishes(String url, byte[] data, File folder) throws Exception {
        waitUntil("finished", () -> item(url) == null);
        assertArrayEquals(data, Files.readAllBytes(new File(folder, "a.bin").toPath()));
    }

    /** Adds a held download, lets the battery run low and unplugged, and frees the server for the resume. */
    private void pausesOnLowBattery(String url) throws Exception {
        new DownloadManager().addDownloadFromUrl(url);
        waitUntil("running", () -> item(url).isRunning());

        // Level 12 with plug value 0 is a low, unplugged battery, and the tests pair it with code
        // 2005.
        setBattery(12, 0);
        waitUntil("failed", () -> item(url).isFailed());
        assertEquals(2005, item(url).getErrorCode());
        // Clearing hold first means new requests are not held. Releasing far more permits than the
        // four quarters need frees the body that is still blocked, so the resume is never stuck at
        // the server.
        server.hold = false;
        server.permits.release(100);
    }

    @Test
    public void wifiOnlyWaitsOnMobileUntilAnyNetworkIsAllowed() throws Exception {
        // With Wi-Fi off and the default interface setting, the download waits with code 2004
        // instead of using mobile. Switching the preference to ANY is the only change that must
        // let it finish.
        setWifi(false);
        byte[] data = server.add("a.bin", 32 * 1024);
        String url = server.url("a.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        failsWith(activity, url, 2004, R.string.downloadWaitingForConnectionErrorMsg);

        setPreference("downloadInterface", "ANY");
        finishes(url, data, folder);
    }

    @Test
    public void noConnectionWaitsUntilTheNetworkReturns() throws Exception {
        // ANY rules out the Wi-Fi-only wait, so the 2004 here comes from having neither Wi-Fi nor
        // mobile connected.
        setPreference("downloadInterface", "ANY");
        setWifi(false);
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        byte[] data = server.add("a.bin", 32 * 1024);
        String url = server.url("a.bin");
        new DownloadManager().addDownloadFromUrl(url);
        waitUntil("failed", () -> item(url).isFailed());
        assertEquals(2004, item(url).getErrorCode());
        // The no-connection message opens the settings from anywhere on it; the storage message
        // shown next answers only its button.
        MasterActivity activity = openDownloads();
        View message = activity.findViewById(R.id.errorMessageContainer);
        message.performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        rowStatus(activity);
        message.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Storage is mounted again so the resumed download can write into the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        setWifi(true);
        // Sends the connectivity broadcast after turning Wi-Fi on, so the app sees the change and
        // resumes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        finishes(url, data, folder);
    }

    @Test
    public void lowBatteryStopsTheDownloadUntilTheThresholdAllowsIt() throws Exception {
        // 1536 KiB in hold mode goes out in quarters of 393216 bytes, each waiting for a permit,
        // so the download is still running when the battery drops.
        byte[] data = server.add("a.bin", 1536 * 1024);
        server.hold = true;
        String url = server.url("a.bin");
        MasterActivity activity = openDownloads();
        pausesOnLowBattery(url);
        assertEquals(app.getString(R.string.downloadBatteryLowErrorMsg), rowStatus(activity));

        // The level stays at 12; lowering the threshold to 5 must be enough to resume without
        // charging.
        setPreference("downloadBatteryThreshold", "5");
        finishes(url, data, folder);
    }

    @Test
    public void pluggingInTheChargerResumesTheBatteryPausedDownload() throws Exception {
        byte[] data = server.add("a.bin", 1536 * 1024);
        server.hold = true;
        String url = server.url("a.bin");
        pausesOnLowBattery(url);

        // Only the plug value and the power-connected broadcast change; the level is still 12.
        setBattery(12, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        finishes(url, data, folder);
    }

    @Test
    public void sharedStorageWaitsForThePermission() throws Exception {
        // The download root goes under external storage with a per-run name from nanoTime, while
        // the write permission is denied.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File shared = new File(Environment.getExternalStorageDirectory(), "shared-" + System.nanoTime());
        setPreference("downloadDirectoryRoot", shared.getAbsolutePath());
        byte[] data = server.add("a.bin", 32 * 1024);
        String url = server.url("a.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        failsWith(activity, url, 2006, R.string.downloadNoStorageAccessErrorMsg);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app coming to the foreground tells the Service to retry.
        openDownloads();
        finishes(url, data, shared);
    }

    @Test
    public void lostConnectionIsRetriedByTheAlarm() throws Exception {
        byte[] data = server.add("a.bin", 1536 * 1024);
        // dropRanges cuts off every ranged request except the 0-0 probe, so the transfer itself
        // breaks and the item fails with 2004.
        server.dropRanges = true;
        String url = server.url("a.bin");
        MasterActivity activity = openDownloads();
        new DownloadManager().addDownloadFromUrl(url);
        failsWith(activity, url, 2004, R.string.downloadWaitingForConnectionErrorMsg);

        server.dropRanges = false;
        // The failure must leave an alarm scheduled. Firing it by hand after ranges are served
        // again is what retries the download.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        finishes(url, data, folder);
    }

    @Test
    public void segmentReconnectAnsweredWithTheWholeFileFailsInsteadOfWritingItAtTheOffset() throws Exception {
        // The playlist has a single segment of 32 KiB, so a hold-mode quarter is 8 KiB.
        server.files.put("one/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg.ts\n#EXT-X-ENDLIST\n".getBytes());
        server.add("one/seg.ts", 32 * 1024);
        server.hold = true;
        String url = server.url("one/index.m3u8");
        new DownloadManager().addDownloadFromUrl(url);
        // The segment request carries bytes=0-, which hold mode stalls until a permit is released.
        waitUntil("the segment request", () -> server.ranges.contains("bytes=0-"));
        // One permit lets the first 8 KiB quarter through; the request then blocks waiting for the
        // next permit.
        server.permits.release(1);
        waitUntil("the first quarter", () -> new File(item(url).getFilePath(), "1.ts").length() >= 8 * 1024);

        // The stalled read times out and the reconnect for the rest gets a 200 with the whole file.
        server.hold = false;
        // With ranges off, the server ignores the Range header and answers 200 with the whole 32
        // KiB. That answer must not be written at the 8 KiB offset.
        server.rangesOn = false;
        waitUntil("the download to end", () -> item(url) == null || item(url).isFailed());
        assertNotNull("failed and stayed in the list", item(url));
        // A success would remove the item, so the item staying in the list with code 1008 shows
        // that the mismatched answer was refused.
        assertEquals(1008, item(url).getErrorCode());
    }
}
