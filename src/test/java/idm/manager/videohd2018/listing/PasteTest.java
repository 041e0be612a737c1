/*
 * Drives the file list's copy, cut and paste through a Robolectric-built MasterActivity, using the
 * helpers inherited from FilesTestBase. Each test checks rows, picks Copy or Cut from the menu,
 * and then pastes into the "Empty" folder through pasteInto, which runs the background task to its
 * end and returns to the parent listing. The assertions read the files under root, the paths the
 * media scanner recorded, and the latest toast text.
 */
package idm.manager.videohd2018.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

@RunWith(RobolectricTestRunner.class)
public class PasteTest extends FilesTestBase {

    /**
     * Opens the target folder's row and pastes there. It then checks that the progress container
     * shows and hides again once the main looper runs. The back press and idle at the end return
     * to the parent listing, so the next check finds its rows there.
     */
    private static void pasteInto(MasterActivity activity, String folder) {
        click(row(activity, folder));
        shadowOf(activity).clickMenuItem(R.id.paste);
        // the task has run in the background; its progress shows until its result arrives
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileProgressContainer).getVisibility());
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fileProgressContainer).getVisibility());
        activity.onBackPressed();
        idle();
    }

    @Test
    public void copyAndCutPasteUnderUniqueNamesAndTheGalleryFollows() {
        MasterActivity activity = openFiles();
        check(activity, "a.txt");
        check(activity, "Folder");
        menu(activity, R.id.copy);
        pasteInto(activity, "Empty");
        check(activity, "a.txt");
        check(activity, "Folder");
        menu(activity, R.id.copy);
        // Pasting the same two entries into Empty a second time gives them unique names. The file
        // a.txt becomes a_1.txt and the folder Folder becomes Folder_1, while the originals stay
        // in place.
        pasteInto(activity, "Empty");
        assertTrue(new File(root, "a.txt").isFile());
        assertTrue(new File(root, "Empty/Folder/inner.txt").isFile());
        assertTrue(new File(root, "Empty/Folder_1/inner.txt").isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(root + "/Empty/a_1.txt"));

        // With the gallery setting off, the next pasted file is not handed to the media scanner,
        // so a_2.txt must be missing from the saved paths.
        prefs().putBoolean("fileUpdateGallery", false).commit();
        check(activity, "a.txt");
        menu(activity, R.id.cut);
        pasteInto(activity, "Empty");
        // Cut removes the source. The third a.txt in Empty takes the next free name, a_2.txt.
        assertFalse(new File(root, "a.txt").exists());
        click(row(activity, "Empty"));
        assertEquals(List.of("Folder", "Folder_1", "a.txt", "a_1.txt", "a_2.txt"), names(activity));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(root + "/Empty/a_2.txt"));
    }

    @Test
    public void pasteErrorShowsItsMessage() {
        MasterActivity activity = openFiles();
        check(activity, "a.txt");
        menu(activity, R.id.copy);
        // Deleting the source after copying makes the paste fail, and the error's message reaches
        // the user as a toast.
        new File(root, "a.txt").delete();
        pasteInto(activity, "Empty");
        assertEquals("File " + root + "/a.txt does not exist", ShadowToast.getTextOfLatestToast());
    }
}
