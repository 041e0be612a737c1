/*
 * Handles the cancel button on the uninstall-deletion notice by storing the storage path that
 * contains the current directory as a dismissed location in Settings, then resetting the message
 * overlay.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.View;

import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.util.StorageUtils;

final class DismissUninstallNoticeListener implements View.OnClickListener {
    final FileMessageController owner;

    DismissUninstallNoticeListener(FileMessageController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Settings.addCancelledDeleteLocation(StorageUtils.getStoragePathFor(owner.owner.getPath()));
        owner.reset();
    }
}
