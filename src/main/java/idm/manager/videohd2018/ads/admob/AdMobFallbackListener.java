/*
 * Added last to both AdMob listener lists, so it runs after the quiet and click listeners have
 * seen the same failure.
 */
package idm.manager.videohd2018.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import idm.manager.videohd2018.ads.AdFallback;

/**
 * Calls the fallback only for ERROR_CODE_NO_FILL. Any other failure code leaves it alone.
 */
public class AdMobFallbackListener extends AdListener {

    private static final String TAG = AdMobFallbackListener.class.getSimpleName();

    private AdFallback adFallback;


    public AdMobFallbackListener(AdFallback adFallback) {
        // Not null-checked, so a null fallback throws only when a no-fill failure actually
        // arrives.
        this.adFallback = adFallback;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Any other error code, such as a network error, falls through and does nothing.
        if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            adFallback.onFailure();
        }
    }
}
