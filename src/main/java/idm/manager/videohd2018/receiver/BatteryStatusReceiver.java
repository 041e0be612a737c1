/*
 * Calls a BatteryListener for each battery broadcast during which BatteryUtils reports the battery
 * low while unplugged; register must run first, since onReceive uses the stored listener
 * unchecked.
 */
package idm.manager.videohd2018.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.util.BatteryUtils;

public class BatteryStatusReceiver extends BroadcastReceiver {

    private BatteryListener listener;

    /**
     * The listener is stored before registering because the battery broadcast is sticky and can
     * reach onReceive right after registration.
     */
    public final void register(Context context, BatteryListener listener){
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent){
        if(BatteryUtils.isBatteryLowUnplugged()){
            BatteryUtils.getBatteryLevel();
            Settings.getBatteryThreshold();
            listener.onBatteryChanged();
        }
    }
}
