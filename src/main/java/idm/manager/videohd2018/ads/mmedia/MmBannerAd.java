/*
 * Millennial Media banner on the AdBannerBase container. The constructor saves the container's
 * current layout params and inflates the MMAdView with an error, click and fallback composite
 * listener. It then picks the largest of three banner sizes that fits the screen width and builds
 * bottom-centred RelativeLayout params. load attaches the view and requests an ad. resume gives
 * the container the banner params and pause restores the saved ones, so the container's size
 * depends on which of the two ran last. destroy clears the container and drops the view.
 */
package idm.manager.videohd2018.ads.mmedia;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.ads.AdBannerBase;
import idm.manager.videohd2018.ads.AdFallback;
import idm.manager.videohd2018.ads.AdViewHelper;

public final class MmBannerAd extends AdBannerBase {

    private MMAdView mmAdView;
    private ViewGroup.LayoutParams bannerParams;
    private ViewGroup.LayoutParams defaultParams;


    public MmBannerAd(Activity activity, View view, String placement, AdFallback adFallback) {
        super(view);
        // Saved before anything else changes, so pause can put the original layout back.
        defaultParams = getContainer().getLayoutParams();
        mmAdView = (MMAdView) activity.getLayoutInflater().inflate(R.layout.banner_adview_mmedia, null);

        MmListenerList listeners = new MmListenerList();
        listeners.addListener(new MmErrorListener());
        listeners.addListener(new MmClickListener(placement));
        listeners.addListener(new MmFallbackListener(adFallback));
        mmAdView.setListener(listeners);

        // A 320x50 default, used when neither wider size fits.
        int width = 320;
        int height = 50;

        // At density 2.0 on a 1080px-wide screen, 728dp is 1456px and does not fit, but 480dp is
        // 960px and does, so the banner is 480x60.
        if (fitsWidth(activity, 728)) {
            width = 728;
            height = 90;
        } else if (fitsWidth(activity, 480)) {
            width = 480;
            height = 60;
        }

        // These are dp, so they are converted to pixels for the layout params.
        int pixelsWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, activity.getResources().getDisplayMetrics());
        // For example, 60dp at density 2.0 becomes 120px. The cast truncates any fraction.
        int pixelsHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixelsWidth, pixelsHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The SDK gets the size in dp, while the layout params built above are in pixels.
        mmAdView.setWidth(width);
        mmAdView.setHeight(height);
        mmAdView.setLayoutParams(params);
        // The same params object is later set on the container in resume.
        bannerParams = params;
    }

    @Override
    public final void load() {
        AdViewHelper.attachAdView(getContainer(), mmAdView);
        mmAdView.setMMRequest(new MMRequest());
        mmAdView.getAd();
    }

    @Override
    public final void resume() {
        // Resizes the container itself rather than passing the call to the SDK.
        getContainer().setLayoutParams(bannerParams);
    }

    @Override
    public final void pause() {
        getContainer().setLayoutParams(defaultParams);
    }

    @Override
    public final void destroy() {
        getContainer().removeAllViews();
        mmAdView = null;
    }

    private static boolean fitsWidth(Context context, int width) {
        // Converts the candidate dp width to pixels so it can be compared with widthPixels. The
        // comparison is inclusive, so an exact fit counts.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
        int pixelSize = context.getResources().getDisplayMetrics().widthPixels;
        return pixelSize >= dp;
    }
}
