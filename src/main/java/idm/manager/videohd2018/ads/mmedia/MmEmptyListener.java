/*
 * Empty bodies for all six RequestListener callbacks. The Millennial Media click, error and
 * fallback listeners extend it and each override only the event it handles.
 */
package idm.manager.videohd2018.ads.mmedia;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

public class MmEmptyListener implements RequestListener {

    @Override
    public void MMAdOverlayClosed(MMAd mmAd) {}

    @Override
    public void MMAdOverlayLaunched(MMAd mmAd) {}

    @Override
    public void MMAdRequestIsCaching(MMAd mmAd) {}

    @Override
    public void onSingleTap(MMAd mmAd) {}

    @Override
    public void requestCompleted(MMAd mmAd) {}

    @Override
    public void requestFailed(MMAd mmAd, MMException mmException) {}
}
