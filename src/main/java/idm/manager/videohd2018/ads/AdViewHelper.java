package idm.manager.videohd2018.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts an ad view into its container, taking it out of any parent first so a second load does
 * not add it twice.
 */
public final class AdViewHelper {

    private AdViewHelper() {
    }

    public static void attachAdView(ViewGroup container, View adView) {
        // Adding the view again to the same parent would throw.
        if (adView.getParent() == container) {
            return;
        }
        // addView throws while the view still has another parent.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }
}
