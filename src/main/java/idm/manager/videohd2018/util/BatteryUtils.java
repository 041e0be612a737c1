/*
 * Reads the battery state from the sticky battery-changed broadcast and compares it with the
 * user's threshold from Settings.
 */
package idm.manager.videohd2018.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.common.Settings;

public final class BatteryUtils {

    public static int getBatteryLevel() {
        Intent batteryInfo = getBatteryIntent();
        int level = batteryInfo.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryInfo.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
        // Scales the raw level to a percentage with integer division, e.g. level 150 on scale 200
        // gives 75; a missing scale extra defaults to 1.
        return level * 100 / scale;
    }

    public static boolean isBatteryLowUnplugged() {
        Intent batteryInfo = getBatteryIntent();
        int plugged = batteryInfo.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Only AC and USB count as charging; any other plug value, including the -1 default for a
        // missing extra, falls through to the level check.
        boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB;

        if (isCharging) {
            return false;
        }
        // Strictly below the threshold: a level exactly at the threshold returns false.
        return getBatteryLevel() < Settings.getBatteryThreshold();
    }

    // Registering a null receiver returns the last sticky battery status broadcast
    private static Intent getBatteryIntent() {
        Context context = MyApplication.getAppContext();

        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

}
