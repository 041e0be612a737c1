/*
 * Overrides only requestFailed and reads the exception's code. It never calls the fallback, which
 * MmFallbackListener decides on its own.
 */
package idm.manager.videohd2018.ads.mmedia;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;

public class MmErrorListener extends MmEmptyListener {

    private static final String TAG = MmErrorListener.class.getSimpleName();

    @Override
    public void requestFailed(MMAd mmAd, MMException mmException) {
        new StringBuilder("MM requestFailed - error code: ").append(mmException.getCode());
    }
}
