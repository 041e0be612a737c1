/*
 * Swaps the page content for a WebView-supplied fullscreen video view and back again.
 * showCustomView hides the toolbar and content and puts the view into the video frame.
 * hideCustomView undoes those steps and tells the WebView through the saved callback. A non-null
 * customView marks fullscreen as active.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.toolbar.ToolbarViews;

public final class FullscreenVideoController {

    private RelativeLayout contentView;
    private FrameLayout videoContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ToolbarViews toolbarViews;

    public FullscreenVideoController(View parent, ToolbarViews toolbarViews) {
        contentView = (RelativeLayout) parent.findViewById(R.id.contentView);
        videoContainer = (FrameLayout) parent.findViewById(R.id.videoPlayerView);
        this.toolbarViews = toolbarViews;
    }

    public final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        toolbarViews.hide();
        this.customViewCallback = callback;
        customView = view;
        videoContainer.addView(customView);
        videoContainer.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        videoContainer.bringToFront();
    }

    public final void hideCustomView() {
        // Guarded so that a hide without a prior show, or a second hide, does nothing and the
        // callback is not called twice.
        if (isCustomViewShown()) {
            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            // The WebView expects this callback once the custom view is gone, so it can leave its
            // fullscreen state.
            customViewCallback.onCustomViewHidden();
            contentView.setVisibility(View.VISIBLE);
            contentView.bringToFront();
            toolbarViews.show();
        }
    }

    public final boolean isCustomViewShown() {
        return customView != null;
    }

}
