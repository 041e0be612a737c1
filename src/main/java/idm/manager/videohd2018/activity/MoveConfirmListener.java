package idm.manager.videohd2018.activity;

import android.content.DialogInterface;

import idm.manager.videohd2018.common.Settings;

/**
 * Handles the Move button. destinationPath is the old root passed by SelectClickListener.
 */
final class MoveConfirmListener implements DialogInterface.OnClickListener {
    final SelectClickListener owner;
    final String destinationPath;

    MoveConfirmListener(SelectClickListener owner, String destinationPath) {
        this.owner = owner;
        this.destinationPath = destinationPath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //if something has really changed
        FileOperationTask task;
        // If the new root equals the old one, nothing is moved, but the task still runs so the
        // activity finishes.
        if (Settings.getDownloadDirectoryRoot().equals(destinationPath)) {
            task = new SkipMoveTask(owner);
        } else {
            task = new MoveTask(owner, destinationPath);
        }
        task.execute();
    }


}
