/*
 * Drives the settings screen and the shared preferences under Robolectric and checks what the app
 * does with each value. Most tests start the main activity from the launcher intent, open settings
 * through the drawer, and tap preferences by their row in the screen's root adapter. The main
 * looper is idled after each step so that posted work has run before the asserts. Messages to the
 * download service are read by draining the started-service queue, so a drain empties it and a
 * later read sees only newer intents.
 */
package idm.manager.videohd2018.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.common.DownloadNetworkMode;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.download.DownloadAction;
import idm.manager.videohd2018.download.DownloadMessageType;
import idm.manager.videohd2018.download.Service;
import idm.manager.videohd2018.storage.DaoHolder;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The Robolectric application for this test; sentToService reads the started-service queue
     * kept on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task posted to the main looper so far; without it, work posted by clicks and
        // commits would not have run when the asserts check it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MasterActivity launchMain() {
        // The package's launcher intent, so the activity starts as it would from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens App settings from the drawer, as the user does. */
    private SettingsActivity openSettings(MasterActivity main) {
        // The click only records the intent for the settings screen; the next line reads that
        // intent back and launches the activity by hand.
        main.drawerList.performItemClick(null, 3, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static void tap(SettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        // Positions in the root adapter also count the category headers, so the preference's row
        // is found by identity rather than by its index inside its group.
        ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == preference) {
                settings.getListView().performItemClick(null, i, i);
            }
        }
        idle();
    }

    private List<DownloadMessageType> sentToService() {
        List<DownloadMessageType> sent = new ArrayList<>();
        // Drains every service intent queued since the last drain, in order; each must target
        // download.Service, and its action is turned back into a message type.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(Service.class.getName(), intent.getComponent().getClassName());
            sent.add(DownloadAction.toMessageType(intent.getAction()));
        }
        return sent;
    }

    @Test
    public void settingsShowSixteenValuesAndSaveWhereSettingsReadsThem() {
        SettingsActivity settings = openSettings(launchMain());
        PreferenceScreen screen = settings.getPreferenceScreen();

        List<String> keys = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Each top-level entry is cast to a group; the test expects exactly three groups whose
            // children hold sixteen keys in all.
            PreferenceGroup group = (PreferenceGroup) screen.getPreference(i);
            for (int j = 0; j < group.getPreferenceCount(); j++) {
                keys.add(group.getPreference(j).getKey());
            }
        }
        assertEquals(3, screen.getPreferenceCount());
        assertEquals(16, keys.size());
        // Summaries show current values: 250 history entries and Wi-Fi only on a fresh install,
        // and the download folder as Settings reports it.
        assertEquals("250", settings.findPreference("browserHistorySize").getSummary());
        assertEquals("Wi-Fi only", settings.findPreference("downloadInterface").getSummary().toString());
        assertEquals(Settings.getDownloadDirectoryRoot(), settings.findPreference("downloadDirectoryRoot").getSummary());

        tap(settings, "browserStartPage");
        EditTextPreference startPage = (EditTextPreference) settings.findPreference("browserStartPage");
        startPage.getEditText().setText("example.org");
        ((AlertDialog) startPage.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A single tap on this checkbox is expected to leave hidden files shown.
        tap(settings, "fileShowHiddenFiles");

        assertEquals("http://example.org", Settings.getBrowserStartPage());
        assertEquals("example.org", startPage.getSummary());
        assertTrue(Settings.isShowHiddenFiles());
    }

    @Test
    public void downloadFolderEntryOpensThePicker() {
        SettingsActivity settings = openSettings(launchMain());

        tap(settings, "downloadDirectoryRoot");

        assertEquals(DownloadDestinationPickActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedDownloadSettingsAreSentToTheService() {
        launchMain();
        // Empties the queue of what launching sent, so only messages caused by the commits below
        // are counted.
        sentToService();
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();

        // Each commit goes through the app's preference change handling; the three download keys
        // each yield one message, in this order, and the history size change yields none.
        preferences.edit().putString("downloadInterface", "ANY").commit();
        preferences.edit().putString("downloadBatteryThreshold", "15").commit();
        preferences.edit().putBoolean("downloadShowProgressNotification", false).commit();
        preferences.edit().putString("browserHistorySize", "10").commit();

        assertEquals(Arrays.asList(DownloadMessageType.CONNECTIVITY_NEW_SETTINGS_IND,
                DownloadMessageType.BATTERY_NEW_SETTINGS_IND,
                DownloadMessageType.NOTIFICATIONS_NEW_SETTINGS_IND), sentToService());
    }

    @Test
    public void aLowerHistorySizeTrimsTheHistory() {
        launchMain();
        // Three history entries are added in the order a, b, c.
        for (String page : new String[]{"a", "b", "c"}) {
            DaoHolder.getHistoryDao().add(new HistoryItem(page, "http://" + page + ".org/", 0));
        }

        // Lowering the limit to 1 must trim the stored history at once, keeping only the last one
        // added, c.
        MyApplication.getInstance().getPreferences().edit().putString("browserHistorySize", "1").commit();

        assertEquals(1, DaoHolder.getHistoryDao().getAll().size());
        assertEquals("http://c.org/", DaoHolder.getHistoryDao().getAll().get(0).getUrl());
    }

    @Test
    public void applicationStartTellsTheServiceOnce() {
        // No activity is launched here; the single ON_APPLICATION_START comes from creating the
        // application.
        assertEquals(Arrays.asList(DownloadMessageType.ON_APPLICATION_START), sentToService());
    }

    @Test
    public void emptyOrNonNumericNumbersAndUnknownInterfaceFallBackToDefaults() {
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();

        // Empty and non-numeric strings fall back, to 12 connections and 2 active downloads, while
        // "15" parses as is; an empty interface value reads as Wi-Fi only.
        preferences.edit().putString("downloadMaxConnections", "").putString("downloadMaxActiveDownloads", "two")
                .putString("downloadBatteryThreshold", "15").putString("downloadInterface", "").commit();
        assertEquals(12, Settings.getMaxConnections());
        assertEquals(2, Settings.getMaxActiveDownloads());
        assertEquals(15, Settings.getBatteryThreshold());
        assertEquals(DownloadNetworkMode.ONLY_WIFI, Settings.getDownloadInterface());

        // A history size of 0 turns browser history off, and the stored value ANY maps to
        // DownloadNetworkMode.ANY.
        preferences.edit().putString("browserHistorySize", "0").putString("downloadInterface", "ANY").commit();
        assertFalse(Settings.isBrowserHistoryEnabled());
        assertEquals(DownloadNetworkMode.ANY, Settings.getDownloadInterface());
    }
}
