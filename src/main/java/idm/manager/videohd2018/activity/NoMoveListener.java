/*
 * Handles the dialog's No button. The new root is already saved, so it only runs SkipMoveTask,
 * which creates the root and closes the picker.
 */
package idm.manager.videohd2018.activity;

import android.content.DialogInterface;

final class NoMoveListener implements DialogInterface.OnClickListener {
    final SelectClickListener owner;

    NoMoveListener(SelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        (new SkipMoveTask(owner)).execute();
    }
}
