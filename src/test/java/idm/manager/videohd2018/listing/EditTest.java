/*
 * Checks the create-folder, rename, delete and select-all actions of the Files container through
 * its menu and dialogs on the fixture folder. The answer helper opens a dialog from a menu item,
 * types a name and presses the positive button. check ticks a row's box so that rename and delete
 * have a selection.
 */
package idm.manager.videohd2018.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;

@RunWith(RobolectricTestRunner.class)
public class EditTest extends FilesTestBase {

    /** Types the name into the dialog the menu item opens and presses its first button. */
    private static void answer(MasterActivity activity, int menuItem, String name) {
        menu(activity, menuItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void createsFolderAndRenamesButNotWithAnEmptyName() {
        MasterActivity activity = openFiles();
        // An empty name shows a toast and creates nothing; the same dialog with a name makes the
        // folder and lists it.
        answer(activity, R.id.createFolder, "");
        assertEquals("Enter a folder name", ShadowToast.getTextOfLatestToast());
        answer(activity, R.id.createFolder, "New");
        assertTrue(new File(root, "New").isDirectory());
        assertTrue(names(activity).contains("New"));

        check(activity, "a.txt");
        // Rename acts on the checked a.txt; an empty name leaves the file in place.
        answer(activity, R.id.rename, "");
        assertEquals("Enter a new name", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "a.txt").isFile());
        answer(activity, R.id.rename, "c.txt");
        // The renamed c.txt now sorts after b.mp4.
        assertEquals(List.of("Empty", "Folder", "New", "b.mp4", "c.txt"), names(activity));
    }

    @Test
    public void deletesAfterConfirmingUnlessTurnedOffAndSelectsAllOrNone() {
        MasterActivity activity = openFiles();
        check(activity, "a.txt");
        menu(activity, R.id.delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(new File(root, "a.txt").exists());
        assertEquals(List.of("Empty", "Folder", "b.mp4"), names(activity));

        prefs().putBoolean("fileConfirmDelete", false).commit();
        // Clears the recorded dialogs so the null check sees only what the second delete opens.
        // With confirmation off, the folder is deleted at once together with its contents.
        ShadowAlertDialog.reset();
        check(activity, "Folder");
        menu(activity, R.id.delete);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(new File(root, "Folder").exists());
        assertEquals(List.of("Empty", "b.mp4"), names(activity));

        menu(activity, R.id.checkAll);
        // Only Empty and b.mp4 are left, so check all selects two entries and ticks their row
        // boxes.
        assertEquals(2, adapter(activity).getSelectedFiles().size());
        assertTrue(((CheckBox) row(activity, "b.mp4").findViewById(R.id.fileMarkCheckBox)).isChecked());
        menu(activity, R.id.unCheckAll);
        assertEquals(0, adapter(activity).getSelectedFiles().size());
        assertFalse(((CheckBox) row(activity, "b.mp4").findViewById(R.id.fileMarkCheckBox)).isChecked());
    }
}
