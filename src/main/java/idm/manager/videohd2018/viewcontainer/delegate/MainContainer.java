package idm.manager.videohd2018.viewcontainer.delegate;

import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.progress.ProgressListener;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.BrowserViewContainer;
import idm.manager.videohd2018.viewcontainer.ViewContainer;

/**
 * Lazily builds a BrowserViewContainer from the activity, toolbar views and progress listener
 * passed in.
 */
public final class MainContainer extends LazyDelegatingContainer {

    private MasterActivity activity;
    private ToolbarViews fileManager;
    private ProgressListener settings;

    public MainContainer(MasterActivity activity, ToolbarViews fileManager,
                         ProgressListener settings) {
        this.activity = activity;
        this.fileManager = fileManager;
        this.settings = settings;
    }

    /**
     * Does nothing until the delegate exists; it never forces creation.
     */
    public final void initializeDelegate() {
        BrowserViewContainer browser = (BrowserViewContainer) getDelegate();
        if (browser != null) {
            browser.reloadPage();
        }
    }

    @Override
    protected final ViewContainer createDelegate() {
        return new BrowserViewContainer(activity, fileManager, settings);
    }

}
