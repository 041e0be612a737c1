/*
 * A lazy container whose delegate is a BrowserViewContainer built from the activity, toolbar views
 * and progress listener held here. refreshUserAgent reaches that browser through getDelegate and
 * does nothing before the browser exists.
 */
package idm.manager.videohd2018.viewcontainer.delegate;

import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.progress.ProgressListener;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.BrowserViewContainer;
import idm.manager.videohd2018.viewcontainer.ViewContainer;

public final class MainContainer extends LazyDelegatingContainer {

    private MasterActivity activity;
    private ToolbarViews toolbarViews;
    private ProgressListener progressListener;

    public MainContainer(MasterActivity activity, ToolbarViews toolbarViews,
                         ProgressListener progressListener) {
        this.activity = activity;
        this.toolbarViews = toolbarViews;
        this.progressListener = progressListener;
    }

    public final void refreshUserAgent() {
        // The cast holds because createDelegate only ever returns a BrowserViewContainer.
        BrowserViewContainer browser = (BrowserViewContainer) getDelegate();
        if (browser != null) {
            browser.refreshUserAgent();
        }
    }

    @Override
    protected final ViewContainer createDelegate() {
        return new BrowserViewContainer(activity, toolbarViews, progressListener);
    }

}
