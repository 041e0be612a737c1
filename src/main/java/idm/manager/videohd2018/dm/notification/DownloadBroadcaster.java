package idm.manager.videohd2018.dm.notification;

import android.content.Context;
import android.content.Intent;

import idm.manager.videohd2018.download.DownloadAction;
import idm.manager.videohd2018.download.DownloadStatus;

/**
 * Each send is a global broadcast carrying the status enum name and, when given, the download id.
 */
public final class DownloadBroadcaster {
    private Context context;

    public DownloadBroadcaster(Context context) {
        this.context = context;
    }

    public final void sendStatus(DownloadStatus status) {
        this.context.sendBroadcast(createStatusIntent(DownloadAction.STATUS_ACTION, status));
    }

    public final void sendStatusWithId(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.STATUS_ACTION, status, downloadId));
    }

    public final void sendProgress(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.PROGRESS_ACTION, status, downloadId));
    }

    public final void sendPaused(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.PAUSED_ACTION, status, downloadId));
    }

    public final void sendCompleted(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.COMPLETED_ACTION, status, downloadId));
    }

    public final void sendFailed(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.FAILED_ACTION, status, downloadId));
    }

    public final void sendRemoved(long downloadId) {
        // A removal carries only the id and no status.
        this.context.sendBroadcast((new Intent(DownloadAction.REMOVED_ACTION)).putExtra("DOWNLOAD_ID_PARAM", downloadId));
    }

    private static Intent createStatusIntent(String action, DownloadStatus status) {
        // Sends the enum name, so receivers must parse it back with valueOf.
        return (new Intent(action)).putExtra("RESPONSE_STATUS_PARAM", status.name());
    }

    private static Intent createStatusIntentWithId(String action, DownloadStatus status, long downloadId) {
        return createStatusIntent(action, status).putExtra("DOWNLOAD_ID_PARAM", downloadId);
    }
}
