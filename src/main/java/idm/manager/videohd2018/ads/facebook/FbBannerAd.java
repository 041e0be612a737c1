/*
 * Facebook banner on the AdBannerBase container. The constructor picks a 90- or 50-high banner
 * size from the app's dimension resource. It then creates the AdView with an error, click and
 * fallback composite listener. load attaches the view and requests an ad, and destroy detaches and
 * destroys it. Every SDK call sits in a try block: a failure in load calls the fallback directly,
 * while a failure in destroy is swallowed.
 */
package idm.manager.videohd2018.ads.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.ads.AdBannerBase;
import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.AdViewHelper;

public class FbBannerAd extends AdBannerBase {

    private static final String TAG = FbBannerAd.class.getSimpleName();
    /**
     * A static constant, so every banner instance requests the same placement.
     */
    private static final String placementId = "YOUR_FB_BANNER_PLACEMENT_ID";

    private AdView adView;

    private AdFallback adFallback;

    public FbBannerAd(Context context, View view, String placement, AdFallback adFallback) {
        super(view);
        // Kept so load can call the fallback on exceptions as well as through the listener.
        this.adFallback = adFallback;

        // With isTablet true the banner uses AdSize.BANNER_HEIGHT_90, otherwise
        // AdSize.BANNER_HEIGHT_50.
        adView = new AdView(context, placementId, isTablet(context) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

        FbListenerList fbListenerList = new FbListenerList();
        fbListenerList.addListener(new FbErrorListener());
        fbListenerList.addListener(new FbClickListener(placement));
        fbListenerList.addListener(new FbFallbackListener(adFallback));

        adView.setAdListener(fbListenerList);
    }

    @Override
    public final void load() {
        try {
            // Attaching happens inside the try, so an exception while attaching also reaches the
            // fallback.
            AdViewHelper.attachAdView(getContainer(), adView);
            adView.loadAd();
        } catch (Exception e) {
            new StringBuilder("FB exception while calling loadAd: ").append(e.getMessage());
            // This path skips FbFallbackListener's error-code filter: any exception at all
            // triggers the fallback.
            adFallback.onFailure();
        }
    }

    @Override
    public final void destroy() {
        try {
            getContainer().removeAllViews();
            adView.destroy();
            // Nulling the field here means load must not be called after destroy.
            adView = null;
        } catch (Exception e) {
            new StringBuilder("FB exception while calling destroy: ").append(e.getMessage());
        }
    }

    // True when the configured banner height is at least 90dp.
    private boolean isTablet(Context context) {
        Resources resources = context.getResources();
        // getDimension returns pixels. For example, 90dp at density 2.0 gives 180px, and 180 / 2.0
        // = 90, so the result is true. 50dp gives 100 / 2.0 = 50, so false.
        float dimension = resources.getDimension(R.dimen.bannerAdHeight);
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The cast truncates, so a height of 89.9dp becomes 89 and counts as below 90.
        return (int)(dimension / displayMetrics.density) >= 90;
    }
}
