package idm.manager.videohd2018.activity;

import android.content.DialogInterface;

import idm.manager.videohd2018.common.Settings;

/**
 * Handles the Move button. oldPath is the old root passed by SelectClickListener.
 */
final class MoveConfirmListener implements DialogInterface.OnClickListener {
    final SelectClickListener owner;
    final String oldPath;

    MoveConfirmListener(SelectClickListener owner, String oldPath) {
        this.owner = owner;
        this.oldPath = oldPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //if something has really changed
        FileOperationTask task;
        // If the new root equals the old one, nothing is moved, but the task still runs so the
        // activity finishes.
        if (Settings.getDownloadDirectoryRoot().equals(oldPath)) {
            task = new SkipMoveTask(owner);
        } else {
            task = new MoveTask(owner, oldPath);
        }
        task.execute();
    }


}
