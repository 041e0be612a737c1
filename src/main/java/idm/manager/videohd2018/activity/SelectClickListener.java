/*
 * Select-button handler for the destination picker. It validates the selection against the current
 * root and saves the chosen directory as the new download root. It then asks whether to move the
 * old root's content: Move runs MoveConfirmListener with the old path, and No runs NoMoveListener.
 * A validation failure shows its message as a toast and leaves the picker open.
 */
package idm.manager.videohd2018.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.error.FileException;

import java.io.File;
import java.util.List;

final class SelectClickListener implements View.OnClickListener {
    final DownloadDestinationPickActivity activity;

    SelectClickListener(DownloadDestinationPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            List files = activity.fileBrowser.getSelectedFiles();
            // The old root is captured before the setting changes; both the validator and the move
            // listener need the root as it was.
            String oldDirectory = Settings.getDownloadDirectoryRoot();
            (new DestinationValidator(this, oldDirectory)).validate(files);
            // The root is saved before the dialog appears, so both dialog buttons work with the
            // new root already in settings.
            Settings.setDownloadDirectoryRoot(((File)files.get(0)).getAbsolutePath());

            AlertDialog dialog = (new AlertDialog.Builder(activity)).create();
            dialog.setMessage(activity.getResources().getString(R.string.downloadDestinationPickMoveOldDirectoryContentSummary));
            // MoveConfirmListener gets the old path because the setting now holds only the new
            // one.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.moveButton), new MoveConfirmListener(this, oldDirectory));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.noButton), new NoMoveListener(this));
            dialog.show();
        } catch (FileException ex) {
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
