/*
 * Calls AdFallback.onFailure only when the error code is one of two fixed values, and ignores all
 * other callbacks.
 */
package idm.manager.videohd2018.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import idm.manager.videohd2018.ads.AdFallback;

public class FbFallbackListener extends FbEmptyListener {

    private static final String TAG = FbFallbackListener.class.getSimpleName();

    private AdFallback adFallback;


    public FbFallbackListener(AdFallback adFallback) {
        // Not null-checked, so the fallback must be non-null before a matching error arrives.
        this.adFallback = adFallback;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if(adError.getErrorCode() == 1001 || adError.getErrorCode() == 2000) {
            adFallback.onFailure();
        }
    }
}
