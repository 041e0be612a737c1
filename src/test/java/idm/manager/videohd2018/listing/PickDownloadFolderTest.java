/*
 * Exercises the download-folder picker. Select rejects an empty choice and any folder inside the
 * current download folder. A valid choice is saved into Settings, and the picker then asks whether
 * to move the old contents. selectBeside goes up from root to its parent, creates and checks a
 * sibling folder, and presses Select. answer presses a dialog button and waits for the move task
 * to end and the activity to finish. Results are read from the disk and from
 * Settings.getDownloadDirectoryRoot().
 */
package idm.manager.videohd2018.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.DownloadDestinationPickActivity;
import idm.manager.videohd2018.common.Settings;

@RunWith(RobolectricTestRunner.class)
public class PickDownloadFolderTest extends FilesTestBase {

    private DownloadDestinationPickActivity openPicker() {
        // setup() takes the activity through create, start and resume. The idle call then lets the
        // listing load before any rows are read.
        DownloadDestinationPickActivity activity = Robolectric.buildActivity(DownloadDestinationPickActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks the named folder beside the download folder and presses Select. */
    private File selectBeside(DownloadDestinationPickActivity activity, String name) {
        File folder = new File(root.getParentFile(), name);
        folder.mkdir();
        // The picker opens on root, so one back press shows root's parent, where the new sibling
        // folder can be checked.
        activity.onBackPressed();
        idle();
        check(activity, name);
        click(activity.findViewById(R.id.selectButton));
        // The new path is saved as soon as Select is pressed, before the move question is
        // answered, so both answers in the tests start from the saved folder.
        assertEquals(folder.getPath(), Settings.getDownloadDirectoryRoot());
        return folder;
    }

    private static void answer(DownloadDestinationPickActivity activity, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(button));
        // The progress container is visible right after the click and stays so until the looper
        // delivers the task's result.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressContainer).getVisibility());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectValidatesSavesTheFolderAndMovesTheOldContents() {
        DownloadDestinationPickActivity activity = openPicker();
        // With nothing checked, Select only shows a toast. A folder inside root is then refused,
        // and the saved root stays unchanged.
        click(activity.findViewById(R.id.selectButton));
        assertEquals("Select a folder", ShadowToast.getTextOfLatestToast());
        check(activity, "Folder");
        click(activity.findViewById(R.id.selectButton));
        assertEquals("The selected folder is inside the current download folder", ShadowToast.getTextOfLatestToast());
        assertEquals(root.getPath(), Settings.getDownloadDirectoryRoot());

        File target = selectBeside(activity, "New");
        answer(activity, AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(target, "a.txt").isFile());
        assertTrue(new File(target, "Folder/inner.txt").isFile());
        // Answering yes moves every entry into the target and removes the old folder itself.
        assertFalse(root.exists());
        // the progress names each moved entry
        assertTrue(new File(target, ((TextView) activity.findViewById(R.id.processedFileText)).getText().toString()).exists());
    }

    @Test
    public void noKeepsTheOldContentsAndCancelChangesNothing() {
        DownloadDestinationPickActivity activity = openPicker();
        File target = selectBeside(activity, "New");
        answer(activity, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(root, "a.txt").isFile());
        // Answering no leaves the old contents in root and the new folder empty, even though
        // Settings already point at it.
        assertEquals(0, target.list().length);

        activity = openPicker();
        // The cancel button is found through the Select button's parent, which is the shared
        // button row.
        View buttons = (View) activity.findViewById(R.id.selectButton).getParent();
        click(buttons.findViewById(R.id.cancelButton));
        assertTrue(activity.isFinishing());
        // Cancel finishes without saving anything, so the folder chosen earlier stays as the
        // download root.
        assertEquals(target.getPath(), Settings.getDownloadDirectoryRoot());
    }
}
