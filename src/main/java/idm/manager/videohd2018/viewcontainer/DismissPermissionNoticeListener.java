/*
 * Handles the cancel button on the storage-permission notice: it records the dismissal in
 * Settings, which refresh checks before choosing that notice, then resets the message overlay.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.View;

import idm.manager.videohd2018.common.Settings;

final class DismissPermissionNoticeListener implements View.OnClickListener {
    final FileMessageController owner;

    DismissPermissionNoticeListener(FileMessageController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Settings.setCancelledStoragePermissionMsg();
        owner.reset();
    }
}
