package idm.manager.videohd2018.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.aa;
import android.support.v7.app.ab;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import idm.manager.videohd2018.R;
import com.iheartradio.m3u8.data.MasterPlaylist;
import idm.manager.videohd2018.playlist.MediaEntry;
import idm.manager.videohd2018.playlist.MediaParser;

import java.util.List;

/**
 * Builds the app's alert dialogs. Each method returns an unshown dialog that the caller must show.
 */
public class DialogHelper {

    static final String TAG = DialogHelper.class.getSimpleName();

    private static final DialogInterface.OnClickListener noOpClickListener = new NoOpClickListener();
    private static final DefaultDismissCallback defaultDismissCallback = new DefaultDismissCallback();

    private DialogHelper() { }

    public static aa createOkDialog(Context context) {
        ab alertDialog = new ab(context);
        alertDialog.c();
        alertDialog.a(R.string.okButton, noOpClickListener);

        return alertDialog.d();
    }

    public static aa createDeleteConfirmDialog(Context context, DialogInterface.OnClickListener clickListener) {
        Resources resources = context.getResources();
        String summary = resources.getString(R.string.deleteConfirmDialogSummary);

        ab alertDialog = new ab(context);
        setDialogTitle(alertDialog, resources.getString(R.string.confirmDialogTitle));
        alertDialog.b(summary);

        alertDialog.a(R.string.deleteButton, clickListener);
        alertDialog.b(R.string.noButton, noOpClickListener);

        return alertDialog.d();
    }

    public static aa createEmptyAddDownloadDialog(Activity activity) {
        return createAddDownloadDialog(activity, "", "");
    }

    public static aa createAddDownloadDialogForUrl(Activity activity, String url) {
        return createAddDownloadDialog(activity, "", url);
    }

    /**
     * An empty or null name is derived from the last path segment of the url. Both fields fall
     * back to empty text when their value is null.
     */
    public static aa createAddDownloadDialog(Activity activity, String name, String url) {
        DismissCallback dismissCallback = defaultDismissCallback;
        ab alertDialog = new ab(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_add_download, null);
        EditText filenameField = (EditText) dialogView.findViewById(R.id.filename);
        EditText urlField = (EditText) dialogView.findViewById(R.id.url);

        if (name == null || name.length() == 0) {
            // Runs before the null fallback below, so a derived name can still fill the filename
            // field.
            name = FileUtils.getFileName(UrlUtils.getPath2(url));
        }

        filenameField.setText(name != null ? name : "");
        urlField.setText(url != null ? url : "");
        setDialogTitle(alertDialog, activity.getResources().getString(R.string.addDownloadDialogTitle));

        alertDialog.b(dialogView);

        // The dismiss listener and cancel listener hold the callback but take no action on dismiss
        // or cancel.
        alertDialog.a(new EmptyDismissListener(dismissCallback));
        alertDialog.a(R.string.addDownloadDialogPositiveButton, new AddDownloadClickListener(filenameField, urlField, activity, dismissCallback));
        alertDialog.b(R.string.addDownloadDialogNegativeButton, new CancelClickListener(dismissCallback));

        return alertDialog.d();
    }

    /**
     * A single listener handles list taps and both buttons. A list tap only records the index; the
     * positive button reports the selected entry.
     */
    public static aa createMediaSelectionDialog(Activity activity, MasterPlaylist playlist, MediaSelectionCallback callback) {
        List<MediaEntry> media = MediaParser.getMediaList(playlist);
        ab alertDialog = new ab(activity);
        MediaItemClickListener clickListener = new MediaItemClickListener(media, callback);

        alertDialog.b();
        // Labels are built in list order so a tapped index maps directly back to the same
        // MediaEntry.
        CharSequence[] names = new CharSequence[media.size()];

        for (int i = 0; i < media.size(); ++i) {
            names[i] = media.get(i).name;
        }

        alertDialog.a(names, clickListener);
        alertDialog.a(R.string.m3u8SelectMediaListDialogPositiveButton, clickListener);
        alertDialog.b(R.string.m3u8SelectMediaListDialogNegativeButton, clickListener);

        return alertDialog.d();
    }

    private static void setDialogTitle(ab alertDialog, String title) {
        if (title != null) {
            alertDialog.a(title);
        }
    }

}
