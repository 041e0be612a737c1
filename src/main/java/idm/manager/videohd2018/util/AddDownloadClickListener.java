/*
 * Handles the positive button of the add-download dialog by reading the file-name and URL fields
 * at click time and routing the request. An empty URL only shows a toast. A URL whose decoded
 * extension FileNameUtils treats as a playlist goes to a MediaResolver first. Any other URL is
 * queued at once through saveDownload.
 */
package idm.manager.videohd2018.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.playlist.MediaResolver;

final class AddDownloadClickListener implements DialogInterface.OnClickListener {

    final EditText fileNameField;
    final EditText urlField;
    final Activity activity;
    final DismissCallback dismissCallback;

    AddDownloadClickListener(EditText fileNameField, EditText urlField, Activity activity, DismissCallback dismissCallback) {
        this.fileNameField = fileNameField;
        this.urlField = urlField;
        this.activity = activity;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String filename = fileNameField.getText().toString();
        String url = urlField.getText().toString();

        if (url.length() == 0) {
            Toast.makeText(activity, R.string.addDownloadDialogNoUrlErrorMsg, Toast.LENGTH_SHORT).show();
        } else if (FileNameUtils.isPlaylistUrl(url)) {
            // The typed name travels with the callback, which also reads activity from this
            // listener to show its dialog or toast.
            new MediaResolver().resolve(url, new MediaResolveCallback(this, filename));
        } else {
            saveDownload(filename, url);
        }
    }

    /**
     * Static and package-visible so MediaResolveCallback can queue a resolved media playlist the
     * same way.
     */
    static void saveDownload(String filename, String url) {
        DownloadManager manager = new DownloadManager();

        // A non-empty name is passed to startDownload; an empty one leaves naming to
        // addDownloadFromUrl.
        if (filename.length() > 0) {
            manager.startDownload(filename, url);
        } else {
            manager.addDownloadFromUrl(url);
        }
    }

}
