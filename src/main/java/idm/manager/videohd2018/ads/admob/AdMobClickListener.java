package idm.manager.videohd2018.ads.admob;

import com.google.android.gms.ads.AdListener;

/**
 * Listener that reacts to onAdClicked() only and carries the placement it was created for.
 */
public class AdMobClickListener extends AdListener {

    private static final String TAG = AdMobClickListener.class.getSimpleName();

    private String placement;


    public AdMobClickListener(String placement) {
        this.placement = placement;
    }

    @Override
    public final void onAdClicked() {
        new StringBuilder("AdMob ad click at ").append(this.placement);
    }
}
