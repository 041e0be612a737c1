/*
 * Opens the Files container on the fixture folder and checks browsing: the order of entries, the
 * path header, entering folders, going back past the root to its parent, and the home item. It
 * also covers the empty-folder message, the hidden-files and path-header settings, and the storage
 * volume spinner.
 */
package idm.manager.videohd2018.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends FilesTestBase {

    /**
     * The path header is the list's first child while the header setting is on.
     */
    private static String header(MasterActivity activity) {
        return ((TextView) list(activity).getChildAt(0)).getText().toString();
    }

    @Test
    public void listsSortedFoldersEntersThemAndGoesBackAndHome() {
        MasterActivity activity = openFiles();
        // .hidden is left out by default.
        assertEquals(List.of("Empty", "Folder", "a.txt", "b.mp4"), names(activity));
        assertEquals(root.getPath(), header(activity));

        click(row(activity, "Folder"));
        assertEquals(List.of("inner.txt"), names(activity));
        assertEquals(root.getPath() + "/Folder", header(activity));

        activity.onBackPressed();
        assertEquals(root.getPath(), adapter(activity).getPath());
        // A second back goes above the download root to its temporary parent, whose listing
        // includes Downloads.
        activity.onBackPressed();
        assertEquals(root.getParent(), adapter(activity).getPath());
        assertTrue(names(activity).contains("Downloads"));

        menu(activity, R.id.home);
        assertEquals(root.getPath(), adapter(activity).getPath());
        click(row(activity, "Empty"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileEmptyMsg).getVisibility());
        assertEquals(root.getPath() + "/Empty", ((TextView) activity.findViewById(R.id.fileEmptyMsgHeader)).getText().toString());
    }

    @Test
    public void settingsShowDotFilesAndHideThePathHeader() {
        MasterActivity activity = openFiles();
        // Both settings are committed while the activity is open, then idled, so the listing
        // updates without reopening.
        prefs().putBoolean("fileShowHiddenFiles", true).putBoolean("fileShowCurrentFilePath", false).commit();
        idle();

        assertEquals(List.of(".hidden", "Empty", "Folder", "a.txt", "b.mp4"), names(activity));
        assertEquals(0, list(activity).getHeaderViewsCount());
    }

    @Test
    public void volumeSpinnerSwitchesStorage() {
        MasterActivity activity = openFiles();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        Spinner spinner = null;
        // Keeps the last Spinner found among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) spinner = (Spinner) toolbar.getChildAt(i);
        }
        List<String> volumes = StorageUtils.getStorageVolumes();
        assertEquals(volumes.size(), spinner.getCount());

        // Needs at least two volumes; picking the second moves the listing to that volume's path.
        spinner.setSelection(1);
        idle();
        assertEquals(volumes.get(1), adapter(activity).getPath());
    }
}
