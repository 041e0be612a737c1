// Stand-in for Millennial Media's com.millennialmedia.android.MMInterstitial: no ad service is
// reached, so no ad is ever available and every fetch fails with "no fill" (14), posted on the main
// looper.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {
    private RequestListener listener;

    public MMInterstitial(Context context) {
    }

    /**
     * The apid is ignored here, unlike the real class, which requests ads under it.
     */
    public void setApid(String apid) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.requestFailed(MMInterstitial.this, new MMException(MMException.REQUEST_NO_FILL));
                }
            }
        });
    }

    /** Nothing is ever available, so nothing is shown. */
    public void display() {
    }
}
