/*
 * Wraps an AdMob banner in the AdBannerBase lifecycle. The constructor inflates the AdView and
 * gives it one composite listener holding the quiet, click and fallback listeners. load attaches
 * the view to the base class's container and then requests an ad. pause and resume pass straight
 * to the SDK. destroy detaches and releases the view and nulls the field, so destroy must be the
 * last call on an instance.
 */
package idm.manager.videohd2018.ads.admob;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.ads.AdBannerBase;
import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.AdViewHelper;

public final class AdMobBanner extends AdBannerBase {

    private AdView adView;

    public AdMobBanner(LayoutInflater layoutInflater, View view, String placement, AdFallback adFallback) {
        super(view);
        // Inflated with no parent, so the view stays detached until load attaches it through
        // AdViewHelper.
        this.adView = (AdView) layoutInflater.inflate(R.layout.banner_adview_admob, null);

        // AdMobListenerList calls its listeners in the order they are added, so a no-fill failure
        // reaches the quiet listener before the fallback.
        AdMobListenerList adMobListenerList = new AdMobListenerList();
        adMobListenerList.addListener(new AdMobQuietListener());
        adMobListenerList.addListener(new AdMobClickListener(placement));
        adMobListenerList.addListener(new AdMobFallbackListener(adFallback));

        this.adView.setAdListener(adMobListenerList);
    }

    @Override
    public final void load() {
        AdViewHelper.attachAdView(getContainer(), adView);
        // DEVICE_ID_EMULATOR marks emulator runs as test requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        this.adView.loadAd(adRequest);
    }

    @Override
    public final void pause() {
        this.adView.pause();
    }

    @Override
    public final void resume() {
        this.adView.resume();
    }

    @Override
    public final void destroy() {
        // Clears the container before destroying the view, so no destroyed view stays in the
        // layout.
        getContainer().removeAllViews();
        this.adView.destroy();
        this.adView = null;
    }
}
