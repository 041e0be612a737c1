/*
 * Picks at most one error overlay for the downloads screen from storage state, network state and
 * the errors each download item reports, or hides the overlay when none applies. refresh runs from
 * DownloadViewContainer's timed refresh and its broadcast receiver, so it runs about every second
 * while the screen is started.
 */
package idm.manager.videohd2018.viewcontainer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.util.NetworkUtils;
import idm.manager.videohd2018.viewcontainer.internal.OverlayViewContainer;
import idm.manager.videohd2018.viewcontainer.internal.StorageNotMountedView;

import java.util.Iterator;
import java.util.List;

final class ErrorViewContainer extends OverlayViewContainer {
    private DownloadManager downloadManager;
    private View.OnClickListener appSettingsClickListener;
    private View.OnClickListener systemSettingsClickListener;

    /**
     * Package-private so ErrorClickListener and SettingsClickListener can open settings screens
     * with it.
     */
    Context context; //package

    public ErrorViewContainer(Activity activity, FrameLayout container) {
        super(activity.getLayoutInflater(), container);
        this.downloadManager = new DownloadManager();
        this.appSettingsClickListener = new ErrorClickListener(this);
        this.systemSettingsClickListener = new SettingsClickListener(this);
        this.context = activity;
    }

    /**
     * Checks run in priority order and the first hit returns: unmounted storage, then no
     * connection with a connection error, then downloads not allowed with a connection error, then
     * any battery error, else hide. Example: storage mounted, network up, downloads allowed, one
     * item with a battery error gives the battery-low layout.
     */
    @Override
    public final void refresh() {
        boolean isStorageUnavailable;
        boolean isDiskError;
        boolean isNetworkError;
        // Fetched once so every check below sees the same list.
        List downloads = this.downloadManager.getDownloads();
        isStorageUnavailable = StorageNotMountedView.isStorageUnavailable();
        if (isStorageUnavailable) {
            StorageNotMountedView.show(this);
            return;
        }

        isDiskError = hasConnectionError(downloads);
        // This layout shows only when there is no connection and some download reports a connection
        // error.
        if (!NetworkUtils.isConnected() && isDiskError) {
            // This layout's button opens the system settings; the two later layouts use
            // ErrorClickListener instead.
            showLayout(R.layout.download_vc_error_no_connection, this.systemSettingsClickListener);
            return;
        }

        isNetworkError = hasConnectionError(downloads);
        if (!NetworkUtils.isDownloadAllowed() && isNetworkError) {
            showLayout(R.layout.download_vc_error_no_download_connection, this.appSettingsClickListener);
            return;
        }
        // If any item reports a battery error, the battery-low layout is shown with the retry
        // listener.
        Iterator iterator = downloads.iterator();
        boolean isBatteryLow = false;
        // Stops at the first item with a battery error; an empty list leaves the flag false and
        // the overlay hidden.
        while (iterator.hasNext()) {

            if (((DownloadItem) iterator.next()).isBatteryError()) {
                isBatteryLow = true;
                break;
            }
        }
        if (isBatteryLow) {
            showLayout(R.layout.download_vc_error_battery_low, this.appSettingsClickListener);
        } else {
            hideLayout();
        }
    }

    /**
     * Returns true if at least one item reports a connection error. It scans the whole list, and an
     * empty list gives false.
     */
    private static boolean hasConnectionError(List<DownloadItem> downloadItems) {
        boolean present = false;
        for (DownloadItem item : downloadItems) {
            if (item.isConnectionError()) {
                present = true;
            }
        }
        return present;
    }
}
