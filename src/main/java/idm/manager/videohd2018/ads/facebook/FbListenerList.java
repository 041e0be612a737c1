/*
 * Lets a Facebook ad, which takes a single listener, drive several. All five
 * InterstitialAdListener callbacks are forwarded to every registered listener in insertion order,
 * with the same Ad and AdError objects. Both the Facebook banner and the interstitial build one
 * list and set it as the ad's only listener.
 */
package idm.manager.videohd2018.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FbListenerList implements InterstitialAdListener {

    private List listeners;

    public FbListenerList() {
        this.listeners = new ArrayList();
    }

    public final void addListener(InterstitialAdListener interstitialAdListener) {
        // contains uses equals, so repeating an instance adds nothing, while distinct instances of
        // the same listener class are all kept.
        if(!this.listeners.contains(interstitialAdListener)) {
            this.listeners.add(interstitialAdListener);
        }
    }

    @Override
    public final void onAdClicked(Ad ad) { // clicked
        // An exception thrown by one listener stops the loop, so the listeners after it miss that
        // event.
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            InterstitialAdListener interstitialAdListener = (InterstitialAdListener) iterator.next();
            interstitialAdListener.onAdClicked(ad);
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) { // loaded
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            InterstitialAdListener interstitialAdListener = (InterstitialAdListener) iterator.next();
            interstitialAdListener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) { // failed
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            InterstitialAdListener interstitialAdListener = (InterstitialAdListener) iterator.next();
            // Every listener gets the same AdError, so FbErrorListener and FbFallbackListener read
            // identical codes.
            interstitialAdListener.onError(ad, adError);
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) { // dismissed
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            InterstitialAdListener interstitialAdListener = (InterstitialAdListener) iterator.next();
            // For the interstitial, FbDismissListener starts the reload from inside this loop,
            // before the listeners after it are notified.
            interstitialAdListener.onInterstitialDismissed(ad);
        }
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            InterstitialAdListener interstitialAdListener = (InterstitialAdListener) iterator.next();
            interstitialAdListener.onInterstitialDisplayed(ad);
        }
    }
}
