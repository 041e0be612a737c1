/*
 * Holds the single pending action that the options menu offers for the shown tab, and carries it
 * out on confirm. Every state change asks the activity to rebuild its options menu. A pending
 * playlist opens a media selection dialog, and DownloadConfirmListener downloads the chosen entry;
 * a plain URL goes to an add-download dialog or straight to the download manager, depending on a
 * setting.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.download.DownloadManager;
import com.iheartradio.m3u8.data.MasterPlaylist;
import idm.manager.videohd2018.util.DialogHelper;
import idm.manager.videohd2018.util.FileNameUtils;

public final class WebMenuController {
    private MasterActivity activity;
    /**
     * Package-private because DownloadConfirmListener reads the URL after the dialog closes.
     */
    PendingState pendingState = new PendingState();

    public WebMenuController (MasterActivity activity) {
        this.activity = activity;
    }

    public void setPendingUrl(String url) {
        // A null or empty URL clears the pending state instead of being stored.
        if (url == null || url.isEmpty()) {
            clearPending();
            return;
        }

        // Setting the same URL again is skipped, so the menu is not rebuilt; a different URL also
        // drops any stored playlist.
        if (!pendingState.hasUrl() || !pendingState.url.equals(url)) {
            pendingState.setUrl(url);
            activity.supportInvalidateOptionsMenu();
        }
    }

    public void setPendingDownload(String url, MasterPlaylist downloadInfo) {
        if (downloadInfo == null)
            clearPending();
        else if (!pendingState.hasInfo() || !pendingState.url.equals(url)) {
            pendingState.setDownload(url, downloadInfo);
            activity.supportInvalidateOptionsMenu();
        }
    }

    public void clearPending() {
        pendingState.clear();
        activity.supportInvalidateOptionsMenu();
    }

    public void confirmPending() {
        if (pendingState.hasUrlAndInfo()) {
            DialogHelper.createMediaSelectionDialog(activity, pendingState.downloadInfo, new DownloadConfirmListener(this)).show();
        } else {
            if (pendingState.hasUrlOnly()) {
                String url = pendingState.url;
                if (Settings.isShowDownloadDialog())
                    DialogHelper.createAddDownloadDialog(activity, FileNameUtils.sanitizeFileName(url), url).show();
                else
                    (new DownloadManager()).addDownloadFromUrl(url);
                // Cleared here only for plain URLs; for playlists, DownloadConfirmListener clears
                // after the user makes a choice, so the URL stays available to resolve the chosen
                // entry.
                clearPending();
            }
        }
    }
}
