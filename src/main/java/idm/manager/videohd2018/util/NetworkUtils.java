/*
 * Answers connectivity questions from ConnectivityManager, checking Wi-Fi and mobile networks
 * separately, and combines them with the network mode chosen in Settings.
 */
package idm.manager.videohd2018.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.common.DownloadNetworkMode;
import idm.manager.videohd2018.common.Settings;

public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        // Only Wi-Fi and mobile networks are considered; other network types are not checked.
        return isWifiConnected() || isMobileConnected();
    }

    private static boolean isWifiConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception here, such as no info being available for this network type, is
            // reported as not connected.
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            return info.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }

    private static boolean isMobileConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            return info.isConnected();
        } catch (Exception ex) {

            return false;
        }
    }

    public static boolean isDownloadAllowed() {
        try {
            DownloadNetworkMode mode = Settings.getDownloadInterface();
            // ONLY_WIFI needs Wi-Fi, while ANY accepts Wi-Fi or mobile; any other mode, or a
            // failure reading the setting, disallows downloads.
            return (mode == DownloadNetworkMode.ONLY_WIFI && isWifiConnected())
                    || (mode == DownloadNetworkMode.ANY && isConnected());
        } catch (Exception ex) {

            return false;
        }
    }

}
