// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: no ad service is
// reached, so nothing is ever loaded and every load reports "no fill" (3), posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the library's loadAd throws unless this is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public void show() {
    }
}
