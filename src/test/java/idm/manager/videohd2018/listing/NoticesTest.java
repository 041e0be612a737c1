/*
 * Checks the notices above the file list. With storage unmounted and the write permission denied,
 * the mount notice shows first, and dismissing it reveals the permission notice. A download root
 * inside the app's own folder shows the deletion notice; once dismissed, it does not come back for
 * a new activity.
 */
package idm.manager.videohd2018.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.storage.volumes.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends FilesTestBase {

    /** The notice above the list, or null when none shows. */
    private static String notice(Activity activity) {
        ViewGroup messages = activity.findViewById(R.id.messageContainer);
        if (messages.getVisibility() != View.VISIBLE) return null;
        // Reads the text of the first notice only, so when several notices are stacked this
        // returns the topmost one.
        return ((TextView) ((ViewGroup) messages.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void dismiss(Activity activity) {
        click(activity.findViewById(R.id.messageContainer).findViewById(R.id.cancelButton));
    }

    @Test
    public void eachNoticeIsDismissedForGoodByItsButton() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both conditions hold at once, so the test can check the order in which the two notices
        // appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity activity = openFiles();
        assertTrue(notice(activity).startsWith("Storage is not mounted"));
        dismiss(activity);
        assertTrue(notice(activity).startsWith("The app needs permission"));
        dismiss(activity);
        assertEquals(null, notice(activity));

        File appDir = new File(StorageUtils.getAppDirPath(), "Downloads");
        appDir.mkdirs();
        prefs().putString("downloadDirectoryRoot", appDir.getPath()).commit();
        activity = openFiles();
        assertTrue(notice(activity).startsWith("Files saved in this storage location are deleted"));
        dismiss(activity);
        assertEquals(null, notice(activity));
        assertEquals(null, notice(openFiles()));
    }
}
