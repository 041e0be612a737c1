/*
 * Sets up each file-listing test with a temporary Downloads folder. The folder holds two files, a
 * dot file, a folder with one file and an empty folder; it is set as the download root, and the
 * write permission is granted. openFiles starts the main activity on the file view and idles the
 * main looper. The other helpers read the list, its adapter and rows, or click views and menu
 * items, idling afterwards so that background results are applied before a test looks.
 */
package idm.manager.videohd2018.listing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

/** Makes a download folder with files and folders and opens the Files container on it. */
public abstract class FilesTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected File root;

    @Before
    public void makeDownloadFolder() throws IOException {
        root = tmp.newFolder("Downloads");
        write(new File(root, "b.mp4"), "video");
        write(new File(root, "a.txt"), "text");
        write(new File(root, ".hidden"), "");
        write(new File(root, "Folder/inner.txt"), "inner");
        new File(root, "Empty").mkdir();
        prefs().putString("downloadDirectoryRoot", root.getPath()).putBoolean("wasApplicationLaunched", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // background work runs at once; its results arrive on the next idle of the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected android.content.SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app).edit();
    }

    protected static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MasterActivity openFiles() {
        // The extra selects the file view as the first screen; setup takes the activity through
        // create, start and resume.
        Intent intent = new Intent(app, MasterActivity.class).putExtra("APP_START_VIEW", "SHOW_FILE_VIEW_PARAM");
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The names the list shows, in order. */
    protected static java.util.List<Object> names(Activity activity) {
        java.util.List<Object> names = new java.util.ArrayList<>();
        FileBrowserAdapter adapter = adapter(activity);
        // The adapter's items are the entry names in display order, without the path header.
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i));
        return names;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Ticks the named row's check box. */
    protected static void check(Activity activity, String name) {
        click(row(activity, name).findViewById(R.id.fileMarkCheckBox));
    }

    protected static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    protected static ListView list(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.fileListContainer);
        // The list is the container's first child.
        return (ListView) container.getChildAt(0);
    }

    protected static FileBrowserAdapter adapter(Activity activity) {
        android.widget.ListAdapter adapter = list(activity).getAdapter();
        // While the path header shows, the list's adapter is a HeaderViewListAdapter, so the file
        // adapter is unwrapped from it.
        return (FileBrowserAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The row of the named entry, as the list shows it. */
    protected static View row(Activity activity, String name) {
        ListView list = list(activity);
        FileBrowserAdapter adapter = adapter(activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(name)) {
                // ListView children are only the rows on screen, headers first, so the index adds
                // the header count and subtracts the first visible position. A row scrolled off
                // screen gives null.
                return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + name);
    }
}
