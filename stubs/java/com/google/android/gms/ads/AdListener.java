// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: every callback does
// nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    /** A callback whose event is not known; the stand-in never calls it. */
    public void a() {
    }

    /** A callback whose event is not known; the stand-in never calls it. */
    public void b() {
    }

    /** A callback whose event is not known; the stand-in never calls it. */
    public void c() {
    }

    public void onAdClicked() {
    }

    /** 3 = no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
