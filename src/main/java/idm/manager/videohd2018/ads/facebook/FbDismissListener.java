/*
 * When an interstitial is dismissed, asks the referenced AdInterstitial to load again, so the next
 * ad is fetched after each close.
 */
package idm.manager.videohd2018.ads.facebook;

import com.facebook.ads.Ad;

import idm.manager.videohd2018.ads.AdInterstitial;

import java.lang.ref.WeakReference;

public final class FbDismissListener extends FbEmptyListener {

    /**
     * Weak, so the listener held by the SDK does not keep the wrapper alive. Once it is collected,
     * get() returns null and the dismissal is ignored.
     */
    private WeakReference ref;

    public FbDismissListener(WeakReference weakReference) {
        this.ref = weakReference;
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        AdInterstitial adInterstitial = (AdInterstitial) this.ref.get();
        if(adInterstitial != null) {
            adInterstitial.load();
        }
    }
}
