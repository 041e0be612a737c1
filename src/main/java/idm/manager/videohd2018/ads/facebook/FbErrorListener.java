/*
 * Overrides only onError and reads the error code and message. It never calls the fallback;
 * FbFallbackListener makes that decision separately.
 */
package idm.manager.videohd2018.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public class FbErrorListener extends FbEmptyListener {

    private static final String TAG = FbErrorListener.class.getSimpleName();

    @Override
    public void onError(Ad ad, AdError adError) {
        new StringBuilder("FB requestFailed - error code: ").append(adError.getErrorCode()).append(", message: ").append(adError.getErrorMessage());
    }
}
