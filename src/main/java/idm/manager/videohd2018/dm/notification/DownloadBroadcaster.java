/*
 * Sends download responses as broadcast Intents through the stored Context. Each response method
 * picks an action constant and goes through createStatusIntent, which puts the status enum's name
 * as a string, and createStatusIntentWithId, which adds the download id as a long; sendFinished
 * bypasses both. Receivers therefore read the status as a string extra and the id as a long extra.
 */
package idm.manager.videohd2018.dm.notification;

import android.content.Context;
import android.content.Intent;

import idm.manager.videohd2018.download.DownloadAction;
import idm.manager.videohd2018.download.DownloadStatus;

public final class DownloadBroadcaster {
    private Context context;

    public DownloadBroadcaster(Context context) {
        this.context = context;
    }

    public final void sendStartResponse(DownloadStatus status) {
        // This method sends no id, unlike every other sender here.
        this.context.sendBroadcast(createStatusIntent(DownloadAction.START_DOWNLOAD_RESP, status));
    }

    public final void sendStartResponseWithId(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.START_DOWNLOAD_RESP, status, downloadId));
    }

    public final void sendRestartResponse(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.RESTART_DOWNLOAD_RESP, status, downloadId));
    }

    public final void sendPauseResponse(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.PAUSE_DOWNLOAD_RESP, status, downloadId));
    }

    public final void sendResumeResponse(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.RESUME_DOWNLOAD_RESP, status, downloadId));
    }

    public final void sendRemoveResponse(DownloadStatus status, long downloadId) {
        this.context.sendBroadcast(createStatusIntentWithId(DownloadAction.REMOVE_DOWNLOAD_RESP, status, downloadId));
    }

    public final void sendFinished(long downloadId) {
        // The finish indication carries only the id and no status.
        this.context.sendBroadcast((new Intent(DownloadAction.DOWNLOAD_FINISHED_IND)).putExtra("DOWNLOAD_ID_PARAM", downloadId));
    }

    private static Intent createStatusIntent(String action, DownloadStatus status) {
        // A null status throws NullPointerException at name() before anything is sent.
        return (new Intent(action)).putExtra("RESPONSE_STATUS_PARAM", status.name());
    }

    private static Intent createStatusIntentWithId(String action, DownloadStatus status, long downloadId) {
        // The id key is the same one sendFinished uses, so receivers read the id the same way from
        // every action that carries it.
        return createStatusIntent(action, status).putExtra("DOWNLOAD_ID_PARAM", downloadId);
    }
}
