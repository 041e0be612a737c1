/*
 * Wraps an AdMob InterstitialAd behind AdInterstitial. The constructor sets the ad unit and a
 * four-listener composite. load requests an ad only when none is cached. show displays a cached ad
 * and at once requests the next one, so a later show can succeed. destroy releases nothing.
 */
package idm.manager.videohd2018.ads.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.AdInterstitial;

public class AdMobInterstitial implements AdInterstitial {

    private static final String TAG = AdMobInterstitial.class.getSimpleName();

    private InterstitialAd interstitialAd;


    public AdMobInterstitial(Context context, String placement, AdFallback adFallback) {
        this.interstitialAd = new InterstitialAd(context);
        // The ad unit must be set before the first loadAd call, and requestAd relies on it.
        this.interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdMobListenerList adMobListenerList = new AdMobListenerList();
        adMobListenerList.addListener(new AdMobEmptyListener());
        adMobListenerList.addListener(new AdMobQuietListener());
        adMobListenerList.addListener(new AdMobClickListener(placement));
        adMobListenerList.addListener(new AdMobFallbackListener(adFallback));

        this.interstitialAd.setAdListener(adMobListenerList);
    }

    @Override
    public final void load() {
        // Skips a second request while a loaded ad is still waiting to be shown.
        if(!interstitialAd.isLoaded()) {
            requestAd();
        }
    }

    @Override
    public final boolean show() {
        if(this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            // Refills the cache right after showing, because a shown ad cannot be shown again.
            requestAd();
            return true;
        } else {
            // false tells the caller that nothing was shown, so it can decide what to do next.
            return false;
        }
    }

    @Override
    public final void destroy() {}

    private void requestAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
