package idm.manager.videohd2018.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.dm.download2.BaseDownloadThread;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.storage.DaoHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Plays the host's part for the download tests: a device on Wi-Fi with a charged battery and the
 * storage permission, a download folder, and the system's part of running download.Service for
 * each Intent the app starts (one instance until it stops itself, as the system keeps it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DownloadTestBase {
    protected Application app;
    protected TestServer server;
    protected File folder;
    private ServiceController<Service> service;
    /**
     * Each start request gets the next id, 1, 2, 3 and so on, as the system numbers them, even
     * after a new instance replaces a stopped one.
     */
    private int startId;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The stores are process-wide; rows left by earlier tests are removed.
        DownloadDao dao = DaoHolder.getDownloadDao();
        for (DownloadItem item : dao.getAll()) dao.removeDownload(item.getId());
        setWifi(true);
        setBattery(80, 0);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The nanoTime suffix gives each test its own download folder, so files left by an earlier
        // test never match this test's names.
        folder = new File(Environment.getExternalStorageDirectory(), "dl-" + System.nanoTime());
        setPreference("downloadDirectoryRoot", folder.getAbsolutePath());
        // Reports the folder's volume with all 1 << 20 = 1048576 of its blocks free and available.
        ShadowStatFs.registerStats(folder, 1 << 20, 1 << 20, 1 << 20);
        server = new TestServer();
    }

    /** Stops the server and waits for the download threads to end, so none reaches the next test. */
    @After
    public void tearDownHost() throws InterruptedException {
        server.stop();
        // Waits at most 15 s; after that the test ends even if a thread is still running.
        long end = System.currentTimeMillis() + 15000;
        while (downloadThreadsAlive() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    private static boolean downloadThreadsAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Counts BaseDownloadThread instances and any thread whose class's simple name is
            // DownloadWorkerThread.
            if (thread instanceof BaseDownloadThread || thread.getClass().getSimpleName().equals("DownloadWorkerThread")) return true;
        }
        return false;
    }

    /** Starts download.Service for every Intent the app handed to startService, as the system does. */
    protected void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // A new instance is built only when none exists or the last one stopped itself. The
            // old one is destroyed first, so its onDestroy runs before the next onCreate.
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) service.destroy();
                service = Robolectric.buildService(Service.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Runs whatever the service posted to the main looper while handling the requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the service's start requests until the condition holds (20 s at most). */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked after every delivery, and the test fails only once 20 s have
        // passed without it holding.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            deliver();
            if (condition.call()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Returns null when no stored row has this URL. The tests read null as "finished", because a
     * completed row leaves the store.
     */
    protected DownloadItem item(String url) {
        for (DownloadItem item : DaoHolder.getDownloadDao().getAll()) {
            if (url.equals(item.getUrl())) return item;
        }
        return null;
    }

    protected void setWifi(boolean connected) {
        setNetwork(ConnectivityManager.TYPE_WIFI, connected);
    }

    protected void setNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // The connected flag sets both the detailed state and the isConnected value. The subtype
        // is 0 and the network is always reported as available.
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state, type, 0, true, connected));
    }

    protected void setPreference(String key, String value) {
        // commit writes synchronously, so the value is in place before the next step reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    protected void setBattery(int level, int plugged) {
        // Sent sticky, so a later read of the current battery state gets this Intent. With scale
        // 100 the level is a percentage, and a plugged value of 0 means on battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** Opens the app on its Downloads screen. */
    protected MasterActivity openDownloads() {
        Intent intent = new Intent(app, MasterActivity.class).putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_VIEW_PARAM");
        return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
    }

    /** The row the Downloads list shows for the given position, as its adapter draws it. */
    protected View row(MasterActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.downloadList);
        // A null convertView makes the adapter build a fresh row from the current data.
        return list.getAdapter().getView(position, null, list);
    }

    protected int rows(MasterActivity activity) {
        return ((ListView) activity.findViewById(R.id.downloadList)).getAdapter().getCount();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
