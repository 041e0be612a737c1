/*
 * Empty bodies for all five InterstitialAdListener callbacks. The Facebook listeners extend it and
 * override only the events they handle, in banners as well as interstitials.
 */
package idm.manager.videohd2018.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FbEmptyListener implements InterstitialAdListener {

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
