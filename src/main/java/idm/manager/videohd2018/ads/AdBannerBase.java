package idm.manager.videohd2018.ads;

import android.view.View;
import android.view.ViewGroup;

import idm.manager.videohd2018.R;

/**
 * A banner shown in the bannerAdContainer of the given view. pause and resume do nothing unless a
 * network needs them.
 */
public abstract class AdBannerBase {
    private ViewGroup container;

    protected AdBannerBase(View view) {
        // Null if the view has no bannerAdContainer, and getContainer then returns null too.
        this.container = (ViewGroup) view.findViewById(R.id.bannerAdContainer);
    }

    protected ViewGroup getContainer() {
        return container;
    }

    public abstract void load();

    public abstract void destroy();

    public void pause() {
    }

    public void resume() {
    }
}
