/*
 * Picks at most one notice for the current directory and shows it in the overlay, or hides the
 * overlay when none applies. The checks run in a fixed order: storage not mounted, files in the
 * app's own directory that uninstall would delete, missing storage permission, then an unwritable
 * folder on an external volume; the first that applies wins and the rest are not evaluated. Each
 * notice after the first carries a cancel button whose listener writes the dismissal to Settings
 * and resets the overlay.
 */
package idm.manager.videohd2018.viewcontainer;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.util.PermissionUtils;
import idm.manager.videohd2018.util.StorageUtils;
import idm.manager.videohd2018.viewcontainer.internal.OverlayViewContainer;
import idm.manager.videohd2018.viewcontainer.internal.StorageNotMountedView;

import java.io.File;

/**
 * 提示信息view
 */
final class FileMessageController extends OverlayViewContainer {
    CurrentPathProvider owner;
    private View.OnClickListener uninstallNoticeListener = new DismissUninstallNoticeListener(this);
    private View.OnClickListener sdCardRootNoticeListener = new DismissSdCardRootNoticeListener(this);
    private View.OnClickListener permissionNoticeListener = new DismissPermissionNoticeListener(this);

    public FileMessageController(CurrentPathProvider owner, LayoutInflater inflater, FrameLayout container) {
        super(inflater, container);
        this.owner = owner;
    }

    @Override
    public final void refresh() {
        // Reused as a flag for the last two checks: 1 shows the notice, 0 moves on. Its starting
        // value is always overwritten before it is read.
        int showNotice = 1;
        if (StorageNotMountedView.isStorageUnavailable()) {
            StorageNotMountedView.show(this);
            return;
        }
        String path = owner.getPath();
        // A path already stored as dismissed skips this notice, so the dismiss listener's stored
        // value controls whether it reappears.
        boolean filesDeletedOnAppUninstall = StorageUtils.isInAppDir(path) && !Settings.isInCancelledDeleteLocations(path);
        if (filesDeletedOnAppUninstall) {
            showLayoutWithButton(R.layout.file_vc_msg_files_deleted_on_app_uninstall, R.id.cancelButton, uninstallNoticeListener);
            return;
        }
        // Runtime storage permission exists from API 23, so below that this notice never appears;
        // it also applies only to paths outside the app's own directory.
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils.hasStoragePermission() && !Settings.isCancelledStoragePermissionMsg() && StorageUtils.isOutsideAppDir(owner.getPath())) {
            showNotice = 1;
        } else {
            showNotice = 0;
        }
        if (showNotice != 0) {
            showLayoutWithButton(R.layout.file_vc_msg_storage_permission_needed, R.id.cancelButton, permissionNoticeListener);
            return;
        }
        // Needs API 19 or later and granted storage permission, so it shows only when an
        // external-volume folder is still unwritable even with permission. Example: permission
        // granted, folder on an external volume, canWrite false and not dismissed gives the root
        // notice; with canWrite true the overlay is hidden.
        if (Build.VERSION.SDK_INT >= 19 && !Settings.isCancelledSdCardNeedsRootMsg() && PermissionUtils.hasStoragePermission() && !new File(owner.getPath()).canWrite() && StorageUtils.isOnExternalVolume(owner.getPath())) {
            showNotice = 1;
        } else {
            showNotice = 0;
        }
        if (showNotice != 0) {
            showLayoutWithButton(R.layout.file_vc_msg_sd_card_needs_root, R.id.cancelButton, sdCardRootNoticeListener);
        } else {
            hideLayout();
        }
    }
}
