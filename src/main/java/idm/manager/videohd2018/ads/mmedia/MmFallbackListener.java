/*
 * Added after the error and click listeners in both Millennial Media setups, so it runs once they
 * have seen the same failure.
 */
package idm.manager.videohd2018.ads.mmedia;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;

import idm.manager.videohd2018.ads.AdFallback;

/**
 * Calls the fallback only for REQUEST_NO_FILL and exception code 16.
 */
public class MmFallbackListener extends MmEmptyListener {

    private static final String TAG = MmFallbackListener.class.getSimpleName();

    private AdFallback adFallback;


    public MmFallbackListener(AdFallback adFallback) {
        // Not null-checked, so a null fallback throws only when a matching failure arrives.
        this.adFallback = adFallback;
    }

    @Override
    public void requestFailed(MMAd mmAd, MMException mmException) {
        // Any code other than REQUEST_NO_FILL and 16 leaves the fallback untouched.
        if(mmException.getCode() == MMException.REQUEST_NO_FILL || mmException.getCode() == 16) {
            adFallback.onFailure();
        }
    }
}
