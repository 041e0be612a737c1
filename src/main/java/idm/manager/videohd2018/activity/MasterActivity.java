/*
 * Main screen hosting three content containers (browser, files and downloads) in one frame, plus a
 * side drawer whose six entries each run an EntryAction. Only one container is current at a time.
 * Activity lifecycle, menu and back events go to that container's numbered callbacks, each guarded
 * by the container's created, started or resumed state. showView pauses and stops the old
 * container before starting and resuming the new one. Preference changes are routed to the
 * matching container, the history store or a download-manager message.
 */
package idm.manager.videohd2018.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.millennialmedia.android.MMSDK;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.R;
import idm.manager.videohd2018.analytics.Analytics;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.storage.DatabaseHelper;
import idm.manager.videohd2018.util.ActionBarHelper;
import idm.manager.videohd2018.progress.ProgressBarListener;
import idm.manager.videohd2018.progress.ProgressListener;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.DownloadViewContainer;
import idm.manager.videohd2018.viewcontainer.FileViewContainer;
import idm.manager.videohd2018.viewcontainer.ViewContainer;
import idm.manager.videohd2018.viewcontainer.delegate.MainContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasterActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The three containers are all created in onCreate and live until onDestroy. Only one is shown
     * at a time, and they are package-visible so the drawer actions can pass them to showView.
     */
    MainContainer browserView;
    FileViewContainer fileView;
    DownloadViewContainer downloadView;
    /**
     * Set to a non-null container by showView before onCreate returns, so the menu and back
     * handlers can use it without a null check.
     */
    private ViewContainer currentView;
    private ToolbarViews toolbarHelper;
    private ProgressListener progressTracker;
    DrawerLayout drawerLayout;
    private FrameLayout contentFrame;
    private Toolbar toolbar;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    ListView drawerList;
    /**
     * Holds DrawerEntry objects in drawer row order; DrawerItemClickListener indexes it by the
     * clicked row's position.
     */
    List menuEntries;

    @Override
    protected void onCreate(Bundle bundle) {
        // Clears any exit request left by an earlier ExitEntryAction before this instance starts.
        MyApplication.getInstance().setExitRequested(false);
        super.onCreate(bundle);

        MMSDK.initialize(this);

        setContentView(R.layout.master_activity);

        // Opens and closes the database once while the activity is created, so the helper's
        // first-open work happens here rather than later inside a container.
        DatabaseHelper databaseHelper = new DatabaseHelper();
        databaseHelper.getWritableDatabase();
        databaseHelper.close();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarViews(toolbar);

        setSupportActionBar(toolbar);
        // The toolbar progress bar is wrapped once and shared with the browser container.
        progressTracker = new ProgressBarListener((ProgressBar) findViewById(R.id.toolbarProgressBar));

        ActionBarHelper.enableHomeUp(getSupportActionBar());

        // All three containers are built now, not on demand; the file container starts at the
        // current download root.
        browserView = new MainContainer(this, toolbarHelper, progressTracker);
        fileView = new FileViewContainer(this, toolbarHelper, Settings.getDownloadDirectoryRoot());
        downloadView = new DownloadViewContainer(this);
        // List order is the drawer's row order: browser, files, downloads, settings, share, exit.
        menuEntries = new ArrayList(Arrays.asList(
                new DrawerEntry(R.drawable.ic_menu_browser, R.string.initEntryBrowser, new BrowserEntryAction(this)),
                new DrawerEntry(R.drawable.ic_menu_files, R.string.initEntryFiles, new FilesEntryAction(this)),
                new DrawerEntry(R.drawable.ic_menu_downloads, R.string.initEntryDownloads, new DownloadsEntryAction(this)),
                new DrawerEntry(R.drawable.ic_menu_app_settings, R.string.initEntryAppSettings, new SettingsEntryAction(this)),
                new DrawerEntry(R.drawable.ic_menu_app_share, R.string.initEntryAppShare, new ShareEntryAction(this)),
                new DrawerEntry(R.drawable.ic_menu_exit_app, R.string.initEntryAppExit, new ExitEntryAction(this))
        ));

        //drawer layout
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        drawerLayout = (DrawerLayout) findViewById(R.id.menu_drawer_layout);
        drawerList = (ListView) findViewById(R.id.menu_drawer_list);
        // The adapter and the click listener both use menuEntries, which keeps a row's position
        // tied to the matching entry.
        drawerList.setAdapter(new DrawerAdapter(menuEntries, getLayoutInflater()) );
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        // Connects the toolbar's navigation button and the drawer so the toggle can follow the
        // drawer's open state.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(drawerToggle);

        //set initial view
        String initialView;
        // Extras can be absent. APP_START_VIEW set to SHOW_FILE_VIEW_PARAM opens the files
        // container and SHOW_DOWNLOAD_VIEW_PARAM opens downloads. Any other value, or none, falls
        // through to the browser.
        if (getIntent().getExtras()!=null) {
            initialView = getIntent().getExtras().getString("APP_START_VIEW");
        } else {
            initialView = null;
        }
        if (initialView!=null && initialView.equals("SHOW_FILE_VIEW_PARAM")) {
            showView(fileView);
        } else if (initialView!=null && initialView.equals("SHOW_DOWNLOAD_VIEW_PARAM")) {
            showView(downloadView);
        } else {
            showView(browserView);
        }

        //SharedPreferences
        MyApplication.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);

        //if first app launch show "initial" drawer
        if (Settings.isFirstLaunch()) {
            // The launch is marked before the drawer opens, so the drawer is opened this way only
            // on the first launch.
            Settings.markAppLaunched();
            drawerLayout.openDrawer(drawerList);
        }

        //ensure root directory
        new File(Settings.getDownloadDirectoryRoot()).mkdirs();

        // After this, the preference listener stays registered until onDestroy, and the download
        // root has been created if it was missing.
        Analytics.trackCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle.syncState is called only after onPostCreate, once the activity's state has
        // been restored.
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start clears the exit flag and tells the download side that the app is in the
        // foreground.
        Analytics.trackStart();

        MyApplication.getInstance().setExitRequested(false);
        new DownloadManager().sendApplicationEnterForeground();

        // Each forward checks the container's state first, so the container is started only when
        // created, resumed only when started, paused only when resumed, and stopped only when
        // started.
        if (currentView!=null && currentView.isCreated()) {
            currentView.onStart2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentView!=null && currentView.isStarted()) {
            currentView.onResume2();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentView!=null && currentView.isResumed()) {
            currentView.onPause2();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentView!=null && currentView.isStarted()) {
            currentView.onStop2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the preference listener to pair with the registration in onCreate.
        Analytics.trackDestroy();
        MyApplication.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // All three containers are destroyed, not just the current one, and the isDestroyed guard
        // keeps each from being destroyed twice.
        if (!browserView.isDestroyed()) {
            browserView.onDestroy2();
        }
        if (!fileView.isDestroyed()) {
            fileView.onDestroy2();
        }
        if (!downloadView.isDestroyed()) {
            downloadView.onDestroy2();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must see configuration changes to keep its state in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean keyHandled;

        // The hardware menu key is consumed here to toggle the drawer; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer();
            keyHandled = true;
        } else {
            keyHandled = super.onKeyUp(keyCode, event);
        }

         return keyHandled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu always comes from the current container, so a container switch must invalidate
        // the menu for the new one to build it.
        return currentView.onCreateOptionsMenu2(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts as true because both drawer branches consume the item; only items not
        // tied to the drawer get the container's answer.
        boolean handled = true;
        // Home is checked before the drawer toggle, so home always goes through toggleDrawer and
        // its lock check.
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer();
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            //intentionally empty as drawer itself has handled the event
        } else {
            handled = currentView.onOptionsItemSelected2(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the container may handle it, and if the
        // container returns false the drawer opens instead. So back never finishes this activity
        // from here.
        if (DrawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else if (!currentView.onBackPressed2()) {
            drawerLayout.openDrawer(drawerList);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean activeMultiWindow) {
        super.onMultiWindowModeChanged(activeMultiWindow);
        // Hands the new multi-window flag straight to the current container.
        currentView.setActive(activeMultiWindow);
    }

    @Override
    @SuppressLint("NewApi")
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both directory keys reset the file view to the download root. A new history size trims the
        // history; download settings are sent on to the Service.
        switch(key) {
            case "browserUserAgent":
                browserView.refreshUserAgent();
                break;
            case "downloadDirectoryRoot":
                fileView.setPath(Settings.getDownloadDirectoryRoot());
                break;
            case "fileShowCurrentFilePath":
                fileView.setPath(Settings.getDownloadDirectoryRoot());
                break;
            // Passes the new size to the history store's remove call.
            case "browserHistorySize":
                DaoHolder.getHistoryDao().remove(Settings.getBrowserHistorySize());
                break;
            case "downloadInterface":
                new DownloadManager().sendConnectivityNewSettings();
                break;
            case "downloadBatteryThreshold":
                new DownloadManager().sendBatteryNewSettings();
                break;
            // The three notification keys share one message to the download side; keys not listed
            // here are ignored.
            case "downloadShowProgressNotification":
            case "downloadShowFinishNotification":
            case "downloadVibrateOnFinish":
                new DownloadManager().sendNotificationsNewSettings();
                break;
        }
    }

    /**
     * drawerLayout.setDrawerLockMode takes 1 to lock the drawer and 0 to unlock it; toggleDrawer
     * treats any nonzero getDrawerLockMode(drawerList) as locked.
     */
    public final void lockDrawer() {
        drawerLayout.setDrawerLockMode(1);
    }

    public final void unlockDrawer() {
        drawerLayout.setDrawerLockMode(0);
    }

    /**
     * Does nothing when asked for the container already shown. Otherwise the old container is
     * paused and stopped if needed, the new one becomes current, the toolbar and menu are reset,
     * the new one is started and resumed as its state allows, and it replaces the frame's content.
     */
    void showView(ViewContainer containerToShow) {
        if (containerToShow != currentView) {
            if (currentView!=null) {
                if (currentView.isResumed()) {
                    currentView.onPause2();
                }
                if (currentView.isStarted()) {
                    currentView.onStop2();
                }
            }
            // currentView is reassigned before the menu is invalidated, so the rebuilt menu comes
            // from the new container.
            this.currentView = containerToShow;
            if (currentView!=null) {
                // Clears toolbar views added by the previous container before the new one runs.
                toolbarHelper.removeAllViews();

                supportInvalidateOptionsMenu();

                // Builds a lazy container, so its state below is its own.
                currentView.getView();
                if (currentView.isCreated()) {
                    currentView.onStart2();
                }
                if (currentView.isStarted()) {
                    currentView.onResume2();
                }
            }

            // The frame is swapped only after the lifecycle calls, so it always holds exactly the
            // current container's view.
            contentFrame.removeAllViews();
            contentFrame.addView(containerToShow.getView());
        }
    }

    private void toggleDrawer() {
        // With the drawer locked through lockDrawer, home and the menu key leave the drawer as it
        // is.
        boolean drawerLocked = drawerLayout.getDrawerLockMode(drawerList) != 0;

        if (!drawerLocked) {
            if (DrawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
            } else {
                drawerLayout.openDrawer(drawerList);
            }
        }
    }
}
