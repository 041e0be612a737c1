/*
 * Builds the app's AlertDialogs and wires each button to a listener from this package. The
 * add-download dialog inflates a layout with a file-name and a URL field, pre-fills them, and
 * attaches AddDownloadClickListener, CancelClickListener and EmptyDismissListener, all sharing one
 * DismissCallback. The media-selection dialog lists the entries of an HLS master playlist and
 * reports the chosen one through a MediaSelectionCallback.
 */
package idm.manager.videohd2018.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import idm.manager.videohd2018.R;
import com.iheartradio.m3u8.data.MasterPlaylist;
import idm.manager.videohd2018.playlist.MediaEntry;
import idm.manager.videohd2018.playlist.MediaParser;

import java.util.List;

public class DialogHelper {

    static final String TAG = DialogHelper.class.getSimpleName();

    /**
     * Both shared instances keep no per-dialog state, so one of each serves every dialog.
     */
    private static final DialogInterface.OnClickListener noOpClickListener = new NoOpClickListener();
    private static final DefaultDismissCallback defaultDismissCallback = new DefaultDismissCallback();

    private DialogHelper() { }

    public static AlertDialog createOkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.c();
        builder.setPositiveButton(R.string.okButton, noOpClickListener);

        return builder.create();
    }

    public static AlertDialog createDeleteConfirmDialog(Context context, DialogInterface.OnClickListener clickListener) {
        Resources resources = context.getResources();
        String summary = resources.getString(R.string.deleteConfirmDialogSummary);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setDialogTitle(builder, resources.getString(R.string.confirmDialogTitle));
        builder.setMessage(summary);

        // Only the positive button runs the caller's action; the negative button's listener does
        // nothing, so the dialog just closes.
        builder.setPositiveButton(R.string.deleteButton, clickListener);
        builder.setNegativeButton(R.string.noButton, noOpClickListener);

        return builder.create();
    }

    public static AlertDialog createEmptyAddDownloadDialog(Activity activity) {
        return createAddDownloadDialog(activity, "", "");
    }

    public static AlertDialog createAddDownloadDialogForUrl(Activity activity, String url) {
        return createAddDownloadDialog(activity, "", url);
    }

    public static AlertDialog createAddDownloadDialog(Activity activity, String name, String url) {
        DismissCallback dismissCallback = defaultDismissCallback;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_add_download, null);
        EditText filenameField = (EditText) dialogView.findViewById(R.id.filename);
        EditText urlField = (EditText) dialogView.findViewById(R.id.url);

        // With no name given, the name is derived from the URL's path by FileUtils.getFileName.
        if (name == null || name.length() == 0) {
            name = FileUtils.getFileName(UrlUtils.getPath(url));
        }

        // A null name or URL is shown as empty text.
        filenameField.setText(name != null ? name : "");
        urlField.setText(url != null ? url : "");
        setDialogTitle(builder, activity.getResources().getString(R.string.addDownloadDialogTitle));

        builder.setView(dialogView);

        builder.setOnDismissListener(new EmptyDismissListener(dismissCallback));
        // The click listener keeps references to the two fields and reads them only when the
        // button is pressed, so edits made in the dialog are what gets submitted.
        builder.setPositiveButton(R.string.addDownloadDialogPositiveButton, new AddDownloadClickListener(filenameField, urlField, activity, dismissCallback));
        builder.setNegativeButton(R.string.addDownloadDialogNegativeButton, new CancelClickListener(dismissCallback));

        return builder.create();
    }

    public static AlertDialog createMediaSelectionDialog(Activity activity, MasterPlaylist playlist, MediaSelectionCallback callback) {
        List<MediaEntry> media = MediaParser.getMediaList(playlist);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // One listener serves the list rows and both buttons, telling them apart by the which
        // argument.
        MediaItemClickListener clickListener = new MediaItemClickListener(media, callback);

        builder.b();
        CharSequence[] names = new CharSequence[media.size()];

        for (int i = 0; i < media.size(); ++i) {
            names[i] = media.get(i).name;
        }

        // Row 0 is checked initially, matching the listener's starting selection index, so
        // pressing the positive button without touching the list picks the first entry.
        builder.setSingleChoiceItems(names, 0, clickListener);
        builder.setPositiveButton(R.string.m3u8SelectMediaListDialogPositiveButton, clickListener);
        builder.setNegativeButton(R.string.m3u8SelectMediaListDialogNegativeButton, clickListener);

        return builder.create();
    }

    /**
     * A null title leaves the builder untitled rather than passing null to setTitle.
     */
    private static void setDialogTitle(AlertDialog.Builder builder, String title) {
        if (title != null) {
            builder.setTitle(title);
        }
    }

}
