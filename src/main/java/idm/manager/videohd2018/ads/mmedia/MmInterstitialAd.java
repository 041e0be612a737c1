/*
 * Wraps MMInterstitial behind AdInterstitial. The constructor sets the apid and an error, click
 * and fallback composite listener. load fetches only when no ad is available. show displays an
 * available ad and fetches the next one straight away. destroy does nothing.
 */
package idm.manager.videohd2018.ads.mmedia;

import android.content.Context;

import com.millennialmedia.android.MMInterstitial;

import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.AdInterstitial;

public class MmInterstitialAd implements AdInterstitial {

    private static final String TAG = MmInterstitialAd.class.getSimpleName();

    private MMInterstitial mmInterstitial;


    public MmInterstitialAd(Context context, String placement, AdFallback adFallback) {
        this.mmInterstitial = new MMInterstitial(context);
        // The apid must be set before the first fetch, which load and show both rely on.
        this.mmInterstitial.setApid("YOUR_MMEDIA_APID");

        MmListenerList mmListenerList = new MmListenerList();
        mmListenerList.addListener(new MmErrorListener());
        mmListenerList.addListener(new MmClickListener(placement));
        mmListenerList.addListener(new MmFallbackListener(adFallback));

        this.mmInterstitial.setListener(mmListenerList);
    }

    @Override
    public final void load() {
        // Skips fetching while an ad is already waiting to be displayed.
        if(!this.mmInterstitial.isAdAvailable()) {
            this.mmInterstitial.fetch();
        }
    }

    @Override
    public final boolean show() {
        if(this.mmInterstitial.isAdAvailable()) {
            this.mmInterstitial.display();
            // Refills right after display, so the next show can find an ad.
            this.mmInterstitial.fetch();
            return true;
        }

        // false tells the caller that no ad was available and nothing was displayed.
        return false;
    }

    @Override
    public final void destroy() {}
}
