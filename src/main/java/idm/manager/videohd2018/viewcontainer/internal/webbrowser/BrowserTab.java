/*
 * Wraps one WebView together with its card in the tab panel, which holds a title, a screenshot
 * preview or an empty placeholder, and a close button. TabManager creates tabs and calls resume
 * and pause as the shown tab changes. Resume puts this tab's address bar into the toolbar and
 * pushes the tab's pending URL or download into the WebMenuController that all tabs share; pause
 * takes the address bar out again. Pending actions are kept per tab in PendingState, so a
 * background tab remembers them, and changes are forwarded to the menu controller only while the
 * tab is selected. Preview images are captured later on the UI thread through TabRefreshTask.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.LayoutParamsHolder;
import com.iheartradio.m3u8.data.MasterPlaylist;
import idm.manager.videohd2018.toolbar.ToolbarViews;

public final class BrowserTab {
    private ToolbarViews toolbarViews;
    /**
     * Per-tab copy of the pending URL or download; it is kept while the tab is in the background
     * and replayed into the menu controller on resume.
     */
    private PendingState pendingState;
    private View rootView;
    /**
     * This field and the next three are package-private because TabRefreshTask reads them
     * directly.
     */
    WebView webView;
    ScreenshotTaker screenshotTaker;
    ImageView screenShotView;
    FrameLayout emptyScreenShotContainer;
    private TextView titleView;
    private TextView closeButton;
    private EditText addressBar;
    private WebMenuController menuController;
    /**
     * True only between resume and pause; it gates the forwarding of pending changes, so only the
     * shown tab drives the menu.
     */
    private boolean selected = false;
    /**
     * True once a page has been requested here, or from the start when the factory reports that
     * the home page will load.
     */
    private boolean urlLoaded = false;
    /**
     * Taken from TabManager.hasEmptyContent at creation; TabRefreshTask uses it to decide whether
     * an unloaded tab shows the placeholder.
     */
    boolean active;
    /**
     * Orientation last seen by TabRefreshTask, so that it can drop the placeholder's children
     * after a rotation.
     */
    int orientation;


    public BrowserTab(ToolbarViews toolbarViews, LayoutInflater inflater, WebViewFactory webViewFactory, EditTextProvider addressBarProvider, ScreenshotTaker screenshotTaker, boolean active, WebMenuController menuController, View.OnClickListener screenShotClickListener, View.OnClickListener closeClickListener) {
        this.pendingState = new PendingState();

        this.toolbarViews = toolbarViews;
        this.webView = webViewFactory.create();
        this.addressBar = addressBarProvider.getEditText();
        this.menuController = menuController;
        // Inflated with a null parent, so the layout params are set explicitly on the next line.
        rootView = inflater.inflate(R.layout.browser_vc_tab, null);
        rootView.setLayoutParams(LayoutParamsHolder.FILL_PARAMS);
        titleView = (TextView) rootView.findViewById(R.id.title);
        screenShotView = (ImageView) rootView.findViewById(R.id.screenShot);
        screenShotView.setOnClickListener(screenShotClickListener);
        emptyScreenShotContainer = (FrameLayout) rootView.findViewById(R.id.emptyScreenShotView);
        emptyScreenShotContainer.setOnClickListener(screenShotClickListener);

        closeButton = (TextView) rootView.findViewById(R.id.closeTab);
        closeButton.setOnClickListener(closeClickListener);

        this.screenshotTaker = screenshotTaker;
        this.active = active;
        // getOrientation reads from emptyScreenShotContainer, so this line must come after that
        // view is looked up.
        orientation = getOrientation();

        urlLoaded = webViewFactory.shouldLoadHomePage();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Order matters: the tab is marked selected before any pending state is pushed, and the menu
     * controller is then given this tab's pending action or cleared, so another tab's action does
     * not remain in the menu.
     */
    public void resume() {
        webView.onResume();
        setSelected(true);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        toolbarViews.replaceView(addressBar, params);
        // A playlist stored without a URL matches neither branch below, and the menu is left as it
        // was.
        if (pendingState.hasAny()) {
            if (pendingState.hasUrlAndInfo()) {
                menuController.setPendingDownload(pendingState.url, pendingState.downloadInfo);
            } else if (pendingState.hasUrlOnly()) {
                menuController.setPendingUrl(pendingState.url);
            }
        } else {
            menuController.clearPending();
        }
    }

    /**
     * Mirror of resume; removing the address bar frees the toolbar slot for the next tab's address
     * bar.
     */
    public void pause() {
        webView.onPause();
        setSelected(false);
        toolbarViews.removeView(addressBar);
    }

    public void destroy() {
        webView.destroy();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
        urlLoaded = true;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    /**
     * WebView can return null here, so an empty string is returned instead; getTabView treats an
     * empty title as a reason to fetch it again.
     */
    public String getTitle() {
        String title = webView.getTitle();
        return title == null ? "" : title;
    }

    public String getUrl() {
        String url = webView.getUrl();
        return url == null ? "" : url;
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }


    public void setUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    /**
     * Passing true to clearCache also removes cached files on disk, not only those held in memory.
     */
    public void clearBrowsingData() {
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
    }



    public boolean hasLoaded() {
        return urlLoaded;
    }

    /**
     * Both views are checked because either one can be the visible click target, depending on
     * whether the placeholder is shown.
     */
    public boolean isScreenShotView(View view) {
        return rootView.findViewById(R.id.screenShot) == view || rootView.findViewById(R.id.emptyScreenShotView) == view;
    }

    public boolean isCloseButton(View view) {
        return rootView.findViewById(R.id.closeTab) == view;
    }

    public boolean isOwnWebView(WebView web) {
        return webView == web;
    }

    /**
     * Fills a missing preview or title on demand, so a card that was added before any page loaded
     * gets filled in once it is shown; the screenshot itself is taken later.
     */
    public View getTabView() {
        if (screenShotView.getDrawable() == null) {
            scheduleScreenshotUpdate();
        }

        if (titleView.getText().length() == 0) {
            updateTitle();
        }
        return rootView;
    }

    /**
     * PeriodicUpdater calls this every second for the current tab, and TabLayoutListener calls it
     * for all tabs after the strip is resized.
     */
    public void refreshPreview() {
        scheduleScreenshotUpdate();
        updateTitle();
    }
    public void resetPending() {
        clearPending();
    }
    /**
     * Only the selected tab may confirm; the tab's own copy is cleared, while the controller keeps
     * its copy until the download is handled.
     */
    public void applyPendingAction() {
        if (selected) {
            pendingState.clear();
            menuController.confirmPending();
        }
    }

    /**
     * Stored even when the tab is not selected, so that the next resume replays it.
     */
    public void openUrl(String url) {
        pendingState.setUrl(url);
        if (selected) {
            menuController.setPendingUrl(url);
        }
    }

    public void openUrlWithInfo(String url, MasterPlaylist downloadInfo) {
        pendingState.setDownload(url, downloadInfo);
        if (selected) {
            menuController.setPendingDownload(url, downloadInfo);
        }
    }

    public void clearPending() {
        pendingState.clear();
        if (selected) {
            menuController.clearPending();
        }
    }

    public boolean hasPending() {
        return pendingState.hasAny();
    }

    /**
     * Restyling is skipped when the state does not change; the title and the close button share
     * one color.
     */
    private void setSelected(boolean selected) {
        if (this.selected != selected) {
            int selectedColor = selected ? R.color.tabTitleSelectedColor : R.color.tabTitleUnselectedColor;
            int color = ContextCompat.getColor(titleView.getContext(), selectedColor);
            titleView.setTextColor(color);
            titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            closeButton.setTextColor(color);
            this.selected = selected;
        }
    }

    private void updateTitle() {
        titleView.setText(getTitle());
    }

    private void scheduleScreenshotUpdate() {
        // Posted to the view's message queue, so the capture runs later on the UI thread rather
        // than inside the caller.
        screenShotView.post(new TabRefreshTask(this));
    }

    /**
     * Reads the live configuration rather than the stored orientation field; TabRefreshTask
     * compares the two.
     */
    final int getOrientation() {
        return emptyScreenShotContainer.getResources().getConfiguration().orientation;
    }
}
