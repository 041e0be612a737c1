/*
 * Supplies the user-agent string for new web views. With the default setting, API 19 and up get a
 * fixed tablet or phone string chosen by the isTablet resource, lower levels get an empty string,
 * and the result is computed once and cached. Otherwise the configured string is read from
 * settings on every call, without caching.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.os.Build;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;

public final class UserAgentProvider {
    private static String userAgent;

    public static String getUserAgent() {
        if (Settings.isDefaultUserAgent()) {
            if (userAgent == null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    userAgent = MyApplication.getInstance().getResources().getBoolean(R.bool.isTablet) ? "Mozilla/5.0 (Linux; U; Android 4.3; Google Nexus 7 Build/JLS36G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30" : "Mozilla/5.0 (Linux; U; Android 4.3; Google Nexus 4 Build/JLS36G) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
                    return userAgent;
                }
                userAgent = "";
            }
            return userAgent;
        }
        return Settings.getBrowserUserAgent();
    }
}
