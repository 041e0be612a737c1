// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (ProGuard-shortened
// callbacks): every callback does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    /** Ad closed. */
    public void a() {
    }

    /** Left the application. */
    public void b() {
    }

    /** Ad opened. */
    public void c() {
    }

    /** Ad clicked. */
    public void d() {
    }

    /** 3 = no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
