package idm.manager.videohd2018.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import idm.manager.videohd2018.download.DownloadManager;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new DownloadManager is built on every connectivity broadcast. It tells the download
        // service that connectivity changed.
        DownloadManager downloadManager = new DownloadManager();
        downloadManager.sendConnectivityChange();
    }
}
