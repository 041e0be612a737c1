package idm.manager.videohd2018.screen;

import android.app.Activity;
import android.view.View;

import idm.manager.videohd2018.ads.AdBannerBase;
import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.admob.AdMobBanner;
import idm.manager.videohd2018.ads.facebook.FbBannerAd;
import idm.manager.videohd2018.ads.mmedia.MmBannerAd;

/**
 * Drives the banner in the bannerAdContainer of a container's view. setUp creates and loads it;
 * the full-window and default layouts resume it, the multi-window and restore layouts pause it;
 * destroy destroys it. When a network has no ad the next one takes the container (AdMob, then
 * Facebook, then Millennial Media); after the last nothing is shown.
 */
public final class ViewScreenController implements ScreenController {
    /**
     * Must equal the number of cases in loadBanner. destroy sets network to this value so no
     * Fallback owner matches afterwards.
     */
    private static final int NETWORK_COUNT = 3;

    private Activity activity;
    private View view;
    private String placement;
    /**
     * Index of the network whose banner holds the container; NETWORK_COUNT once all have failed.
     */
    private int network;
    private AdBannerBase banner;

    public ViewScreenController(Activity activity, View view, String placement) {
        this.activity = activity;
        this.view = view;
        this.placement = placement;
    }

    @Override
    public void setUp() {
        // Every setUp starts again from AdMob.
        network = 0;
        loadBanner();
    }

    @Override
    public void destroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // Any Fallback still pending now has an owner below network and is ignored.
        network = NETWORK_COUNT;
    }

    @Override
    public void showMultiWindowLayout() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void showFullWindowLayout() {
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public void showDefaultLayout() {
        showFullWindowLayout();
    }

    @Override
    public void restoreDefaultLayout() {
        showMultiWindowLayout();
    }

    private void loadBanner() {
        // The fallback keeps the index it was created with, so a report can be matched to this
        // banner.
        Fallback fallback = new Fallback(network);
        switch (network) {
            case 0:
                banner = new AdMobBanner(activity.getLayoutInflater(), view, placement, fallback);
                break;
            case 1:
                banner = new FbBannerAd(activity, view, placement, fallback);
                break;
            case 2:
                banner = new MmBannerAd(activity, view, placement, fallback);
                break;
            default:
                // Past the last network there is no banner, so the pause and resume calls do
                // nothing.
                banner = null;
                return;
        }
        banner.load();
    }

    /**
     * Moves to the next network when the banner it was given to reports no ad. A report from a
     * banner that no longer holds the container is ignored.
     */
    private final class Fallback implements AdFallback {
        private final int owner;

        Fallback(int owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure() {
            if (owner == network && banner != null) {
                // The failed banner is destroyed before the next network's banner is built into
                // the same container.
                banner.destroy();
                // Once network has moved on, any later report from the failed banner no longer
                // matches its owner.
                network++;
                loadBanner();
            }
        }
    }
}
