/*
 * Shows the storage-not-mounted message with a cancel button, and reports whether that message
 * applies: external storage is not mounted and the user has not cancelled the message before.
 */
package idm.manager.videohd2018.viewcontainer.internal;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.util.StorageUtils;

public final class StorageNotMountedView {

    public static void show(OverlayViewContainer overlay) {
        overlay.showLayoutWithButton(R.layout.vc_msg_storage_not_mounted, R.id.cancelButton,
                new CancelClickListener(overlay));
    }

    public static boolean isStorageUnavailable() {
        return !Settings.isCancelledStorageNotMountedMsg() &&
                !StorageUtils.isExternalStorageMounted();
    }

}
