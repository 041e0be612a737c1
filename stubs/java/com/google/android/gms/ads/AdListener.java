// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: every callback does
// nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    /** 3 = no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
