/*
 * Overrides only the load-failure callback, with an empty body, and inherits the rest.
 */
package idm.manager.videohd2018.ads.admob;

import com.google.android.gms.ads.AdListener;

public class AdMobQuietListener extends AdListener {

    private static final String TAG = AdMobQuietListener.class.getSimpleName();

    @Override
    public final void onAdFailedToLoad(int errorCode) {}
}
