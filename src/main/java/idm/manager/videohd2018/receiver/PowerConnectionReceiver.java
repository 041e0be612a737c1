package idm.manager.videohd2018.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import idm.manager.videohd2018.download.DownloadManager;

public class PowerConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tells the download service whether the charger was plugged in or pulled out.
        DownloadManager downloadManager = new DownloadManager();
        // Any action other than ACTION_POWER_CONNECTED, such as ACTION_POWER_DISCONNECTED, reports
        // false.
        downloadManager.sendBatteryChargerState(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
    }
}
