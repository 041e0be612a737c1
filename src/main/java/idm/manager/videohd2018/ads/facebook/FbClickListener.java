/*
 * Overrides only onAdClicked from the no-op FbEmptyListener and holds the placement string given
 * at construction.
 */
package idm.manager.videohd2018.ads.facebook;

import com.facebook.ads.Ad;

public class FbClickListener extends FbEmptyListener {

    private static final String TAG = FbClickListener.class.getSimpleName();

    private String placement;

    public FbClickListener(String placement) {
        this.placement = placement;
    }

    @Override
    public void onAdClicked(Ad ad) {
        new StringBuilder("FB ad click at ").append(placement);
    }
}
