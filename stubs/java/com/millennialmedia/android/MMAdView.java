// Stand-in for Millennial Media's com.millennialmedia.android.MMAdView: an empty view; no ad
// service is reached, so every request fails with "no fill" (14), posted on the main looper.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MMAdView extends View implements MMAd {
    private RequestListener listener;

    public MMAdView(Context context) {
        super(context);
    }

    public MMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /** Banner width in dp. */
    public void setWidth(int width) {
    }

    /** Banner height in dp. */
    public void setHeight(int height) {
    }

    /**
     * Ignored here, as are setWidth and setHeight.
     */
    public void setMMRequest(MMRequest request) {
    }

    public void getAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.requestFailed(MMAdView.this, new MMException(MMException.REQUEST_NO_FILL));
                }
            }
        });
    }
}
