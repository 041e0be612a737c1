/*
 * Supplies the browser screen's parts to the shared web-browser base: a URL field inflated from
 * its own layout, a submit listener that turns typed text into a page load or a search, and a
 * default tab host.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.LayoutInflater;
import android.widget.EditText;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.progress.ProgressListener;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.viewcontainer.internal.webbrowser.DefaultTabHost;
import idm.manager.videohd2018.viewcontainer.internal.webbrowser.SubmitListener;
import idm.manager.videohd2018.viewcontainer.internal.webbrowser.TabHost;
import idm.manager.videohd2018.viewcontainer.internal.webbrowser.WebBrowserViewContainer;

/**
 *  网页界面
 */
public class BrowserViewContainer extends WebBrowserViewContainer {

    public BrowserViewContainer(MasterActivity activity, ToolbarViews views, ProgressListener listener) {
        super(activity, views, listener);
    }

    @Override
    protected final EditText createUrlField(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout's root view must itself be an EditText for
        // this cast to succeed.
        return (EditText) inflater.inflate(R.layout.browser_vc_url_edit, null);
    }

    @Override
    protected final SubmitListener createSubmitListener() {
        return new UrlSubmitListener(this);
    }

    @Override
    protected final TabHost createTabHost() {
        return new DefaultTabHost();
    }
}
