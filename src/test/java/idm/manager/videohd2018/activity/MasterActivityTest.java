/*
 * Robolectric tests drive MasterActivity the way the device would. Each test starts it from the
 * package launch intent, sometimes with an APP_START_VIEW extra, and idles the main looper. It
 * then picks drawer entries by position: 0 browser, 1 files, 2 downloads, 3 settings, 4 share, 5
 * exit. A container counts as shown when its view is the only one checked in content_frame and it
 * is resumed.
 */
package idm.manager.videohd2018.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.viewcontainer.ViewContainer;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start, resume and visible; idling then runs the
     * work posted during those steps, so containers are attached before the test asserts.
     */
    private MasterActivity launch(String startView) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (startView != null) {
            intent.putExtra("APP_START_VIEW", startView);
        }
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Position and id are both the entry index; idling lets the switch and the drawer closing
     * posted to the looper finish.
     */
    private static void pick(MasterActivity activity, int entry) {
        activity.drawerList.performItemClick(null, entry, entry);
        idle();
    }

    /**
     * Checks the first child of the frame, so a container whose view sits behind another one does
     * not pass.
     */
    private static void assertShown(MasterActivity activity, ViewContainer container) {
        FrameLayout frame = activity.findViewById(R.id.content_frame);
        assertSame(container.getView(), frame.getChildAt(0));
        assertTrue(container.isResumed());
    }

    @Test
    public void launchShowsBrowserOpensDrawerOnFirstLaunchOnlyAndCreatesFolderAndDatabase() {
        MasterActivity activity = launch(null);

        assertShown(activity, activity.browserView);
        assertTrue(DrawerLayout.isDrawerOpen(activity.drawerList));
        assertTrue(new File(Settings.getDownloadDirectoryRoot()).isDirectory());
        assertTrue(app.getDatabasePath("database.db").exists());
        // A second launch in the same test finds the state left by the first one, so only the
        // first launch opens the drawer.
        assertFalse(DrawerLayout.isDrawerOpen(launch(null).drawerList));
    }

    @Test
    public void drawerSwitchesContainersWithTheirLifecycleAndMenu() {
        MasterActivity activity = launch(null);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        pick(activity, 1);
        assertShown(activity, activity.fileView);
        // Leaving a container keeps it created, so switching back reuses the same instance.
        assertTrue(activity.browserView.isCreated());
        assertFalse(DrawerLayout.isDrawerOpen(activity.drawerList));
        // The toolbar menu follows the shown container: createFolder belongs to the files view,
        // bookmarks to the browser.
        assertNotNull(toolbar.getMenu().findItem(R.id.createFolder));

        pick(activity, 2);
        assertShown(activity, activity.downloadView);
        assertTrue(activity.fileView.isCreated());

        pick(activity, 0);
        assertShown(activity, activity.browserView);
        assertTrue(activity.downloadView.isCreated());
        assertNotNull(toolbar.getMenu().findItem(R.id.bookmarks));
    }

    @Test
    public void drawerOpensSettingsSharesAndExits() {
        MasterActivity activity = launch(null);

        pick(activity, 3);
        // getNextStartedActivity returns the recorded startActivity intents in order, one per
        // call.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pick(activity, 4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        pick(activity, 5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startViewExtraPicksFirstContainerAndBrowserPickedLaterIsStarted() {
        MasterActivity downloads = launch("SHOW_DOWNLOAD_VIEW_PARAM");
        assertShown(downloads, downloads.downloadView);
        MasterActivity activity = launch("SHOW_FILE_VIEW_PARAM");
        assertShown(activity, activity.fileView);

        // The browser was not the start container here, so it is first created and started when
        // picked; assertShown also requires it to be resumed.
        pick(activity, 0);
        assertShown(activity, activity.browserView);
    }

    @Test
    public void backHomeAndMenuKeysDriveTheDrawerUnlessLocked() {
        MasterActivity activity = launch(null);
        RoboMenuItem home = new RoboMenuItem(android.R.id.home);
        KeyEvent menuUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);

        // The first back press closes the drawer that the first launch opened; the second opens it
        // instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(DrawerLayout.isDrawerOpen(activity.drawerList));
        activity.onBackPressed();
        assertTrue(DrawerLayout.isDrawerOpen(activity.drawerList));
        assertFalse(activity.isFinishing());

        // Home and a menu key-up each switch the drawer between closed and open.
        activity.onOptionsItemSelected(home);
        assertFalse(DrawerLayout.isDrawerOpen(activity.drawerList));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, menuUp);
        assertTrue(DrawerLayout.isDrawerOpen(activity.drawerList));

        // The drawer is open when it is locked, and it must end closed after the menu key and
        // home.
        activity.lockDrawer();
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, menuUp);
        activity.onOptionsItemSelected(home);
        assertFalse(DrawerLayout.isDrawerOpen(activity.drawerList));
    }

    @Test
    public void filesBannerFallsThroughAdMobFacebookMillennialAndEndsEmptyAcrossMultiWindow() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("APP_START_VIEW", "SHOW_FILE_VIEW_PARAM");
        // Only create() runs here, so the banner's first network has already added its view, while
        // start and resume are still to come.
        ActivityController<MasterActivity> controller = Robolectric.buildActivity(MasterActivity.class, intent).create();
        ViewGroup banner = controller.get().fileView.getView().findViewById(R.id.bannerAdContainer);
        final List<Class<?>> shown = new ArrayList<>();
        // The view added during create is recorded by hand because the listener is only attached
        // afterwards.
        shown.add(banner.getChildAt(0).getClass());
        banner.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child.getClass());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Entering and leaving multi-window before start pauses and resumes the banner; the
        // fallback chain must go on regardless.
        controller.get().onMultiWindowModeChanged(true);
        controller.get().onMultiWindowModeChanged(false);
        // The remaining lifecycle steps and the idle let every network in turn report no ad.
        controller.start().postCreate(null).resume().visible();
        idle();

        // The order must match ViewScreenController's fallback: AdMob, then Facebook, then
        // Millennial Media.
        assertEquals(Arrays.asList(com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class,
                MMAdView.class), shown);
        // After the last network fails, no failed banner's view is left in the container.
        assertEquals(0, banner.getChildCount());
    }
}
