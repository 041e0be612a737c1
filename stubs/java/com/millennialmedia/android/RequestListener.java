// Stand-in for Millennial Media's com.millennialmedia.android.RequestListener.
package com.millennialmedia.android;

public interface RequestListener {
    void MMAdOverlayClosed(MMAd ad);

    void MMAdOverlayLaunched(MMAd ad);

    void MMAdRequestIsCaching(MMAd ad);

    void onSingleTap(MMAd ad);

    void requestCompleted(MMAd ad);

    void requestFailed(MMAd ad, MMException exception);
}
