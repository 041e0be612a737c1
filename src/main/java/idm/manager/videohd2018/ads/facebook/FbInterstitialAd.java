/*
 * Wraps a Facebook InterstitialAd behind AdInterstitial. The constructor registers error, click,
 * dismiss and fallback listeners. load fetches only when no ad is loaded, and show displays a
 * loaded ad. Refilling happens when FbDismissListener calls load after the user closes the ad, not
 * in show. Every SDK call is guarded: exceptions in load, show and isLoaded call the fallback, and
 * exceptions in destroy are swallowed.
 */
package idm.manager.videohd2018.ads.facebook;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.AdInterstitial;

import java.lang.ref.WeakReference;

public class FbInterstitialAd implements AdInterstitial {

    private static final String TAG = FbInterstitialAd.class.getSimpleName();
    private static final String placementId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    private AdFallback adFallback;

    private InterstitialAd interstitialAd;


    public FbInterstitialAd(Context context, String placement, AdFallback adFallback) {
        this.adFallback = adFallback;
        interstitialAd = new InterstitialAd(context, placementId);

        FbListenerList fbListenerList = new FbListenerList();
        fbListenerList.addListener(new FbErrorListener());
        fbListenerList.addListener(new FbClickListener(placement));
        // Passes this through a WeakReference, so the listener list does not hold the wrapper
        // strongly.
        fbListenerList.addListener(new FbDismissListener(new WeakReference<AdInterstitial>(this)));
        fbListenerList.addListener(new FbFallbackListener(adFallback));

        interstitialAd.setAdListener(fbListenerList);
    }

    @Override
    public final void load() {
        // If isAdLoaded throws, isLoaded has already called the fallback and returns false. loadAd
        // is then tried anyway, and a second exception calls the fallback again in the same load.
        if(!isLoaded()) {
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                new StringBuilder("FB exception while calling loadAd: ").append(e.getMessage());
                adFallback.onFailure();
            }
        }
    }

    @Override
    public final boolean show() {
        try {
            // isLoaded does its own exception handling, so a failing check calls the fallback and
            // show returns false without reaching the catch below.
            if(isLoaded()) {
                interstitialAd.show();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            new StringBuilder("FB exception while calling show: ").append(e.getMessage());
            adFallback.onFailure();
            return false;
        }
    }

    @Override
    public final void destroy() {
        try {
            interstitialAd.destroy();
        } catch (Exception e) {
            new StringBuilder("FB exception while calling destroy: ").append(e.getMessage());
        }
    }

    private boolean isLoaded() {
        // Starts at false, so an exception is read as "no ad loaded".
        boolean loaded = false;
        try {
            loaded = interstitialAd.isAdLoaded();
        } catch (Exception e) {
            new StringBuilder("FB exception while calling isAdLoaded: ").append(e.getMessage());
            adFallback.onFailure();
        }
        return loaded;
    }
}
