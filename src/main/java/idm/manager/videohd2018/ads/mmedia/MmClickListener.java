/*
 * Overrides only MMAdOverlayLaunched, the event it reports as a click at the placement given at
 * construction. All other callbacks stay empty.
 */
package idm.manager.videohd2018.ads.mmedia;

import com.millennialmedia.android.MMAd;

public class MmClickListener extends MmEmptyListener {

    private static final String TAG = MmClickListener.class.getSimpleName();

    private String placement;

    public MmClickListener(String placement) {
        this.placement = placement;
    }

    @Override
    public void MMAdOverlayLaunched(MMAd mmAd) {
        new StringBuilder("MM ad click at ").append(placement);
    }
}
