/*
 * Reacts to download broadcasts for DownloadViewContainer: shows a toast when a pause response
 * says pausing is not supported or a resume response says NOK, then reloads, sorts and pushes the
 * download list into the adapter and refreshes the error and empty-space views, the same steps
 * RefreshRunnable runs each second.
 */
package idm.manager.videohd2018.viewcontainer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.download.DownloadAction;
import idm.manager.videohd2018.download.DownloadStatus;
import idm.manager.videohd2018.download.DownloadMessageType;
import idm.manager.videohd2018.dm.download3.DownloadItem;

import java.util.Collections;
import java.util.List;

class DownloadReceiver extends BroadcastReceiver {
    final DownloadViewContainer container;
    private final String tag = DownloadReceiver.class.getSimpleName();

    DownloadReceiver(DownloadViewContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // Everything sits in one try, so an exception anywhere, such as a NullPointerException
        // from a pause or resume response without extras, skips the list refresh for that
        // broadcast; the next timed refresh catches up.
        try {
            boolean isResponse = DownloadAction.toMessageType(intent.getAction()) == DownloadMessageType.PAUSE_DOWNLOAD_RESP;
            if(isResponse) {
                isResponse = DownloadAction.toStatus(intent.getExtras().getString("RESPONSE_STATUS_PARAM")) ==
                        DownloadStatus.PAUSE_NOT_SUPPORTED;
                if(isResponse) {
                    Toast.makeText(context, context.getResources().getString(R.string.downloadPauseNotSupported),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else {
                isResponse = DownloadAction.toMessageType(intent.getAction()) == DownloadMessageType.RESUME_DOWNLOAD_RESP;
                // Empty branch: nothing happens unless the action is a resume response whose
                // status is NOK.
                if(!isResponse || DownloadAction.toStatus(intent.getExtras().getString("RESPONSE_STATUS_PARAM")) !=
                        DownloadStatus.NOK) {
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.downloadResumeFailed),
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Runs for every broadcast that got this far, not only for pause or resume responses.
            List<DownloadItem> storedItems = container.downloadManager.getDownloads();
            Collections.sort(storedItems, container.comparator);
            container.adapter.setItems(storedItems);
            container.errorContainer.refresh();
            container.emptySpaceView.update();
        }
        catch(Exception e){
            String intentAction = intent.getAction();
            new StringBuilder("Exception while handling msgType: ").append(intentAction);
        }
    }
}
