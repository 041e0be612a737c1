/*
 * Keeps the list of browser tabs and decides which one is shown. The current tab is not stored: it
 * is whichever tab owns the WebView placed in the browser container, so switchToTab swaps that
 * view and getCurrentTab finds the tab again by identity. It also shows and hides the tab panel
 * together with its action mode, its periodic preview refresh and its layout listener, and it
 * switches between the browser and an empty-page placeholder. Navigation calls clear the current
 * tab's pending action first, while the WebView-keyed calls route pending actions to whichever tab
 * owns that WebView.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.storage.DaoHolder;
import com.iheartradio.m3u8.data.MasterPlaylist;
import idm.manager.videohd2018.toolbar.ToolbarViews;

import java.util.ArrayList;
import java.util.List;

public final class TabManager {
    private MasterActivity activity;
    private ToolbarViews viewHost;
    private EditTextProvider addressBarFactory;
    private WebViewFactory webViewProvider;
    private WebMenuController menuController;
    private ScreenshotTaker screenshotTaker;
    private FrameLayout tabsScrollContainer;
    /**
     * Holds the tab cards in the same order as tabs; TabCloseListener removes from both, so the
     * two must stay in step.
     */
    LinearLayout tabsContainer;
    private FrameLayout browserContainer;
    private FrameLayout emptyContainer;
    private android.support.v7.view.ActionMode actionMode;
    /**
     * Package-private so that the listener classes can read and edit it.
     */
    List<BrowserTab> tabs = new ArrayList<>();
    Handler handler = new Handler();

    /**
     * Posted when the panel is shown and removed when it is hidden; PeriodicUpdater reposts it
     * every 1000 ms.
     */
    Runnable periodicUpdate = new PeriodicUpdater(this);
    private final long updateIntervalMs = 1000;
    private TabLayoutListener layoutListener = new TabLayoutListener(this);
    private View.OnClickListener screenShotClickListener = new TabSelectListener(this);
    private View.OnClickListener closeClickListener = new TabCloseListener(this);
    private android.support.v7.view.ActionMode.Callback actionModeCallback = new TabActionCallback(this);

    public TabManager(ToolbarViews viewHost, MasterActivity activity, View container, EditTextProvider addressBarFactory, TabHost host, WebMenuController menuController) {
        this.viewHost = viewHost;
        this.activity = activity;
        tabsScrollContainer = (FrameLayout) container.findViewById(R.id.tabsScrollViewContainer);
        tabsContainer = (LinearLayout) container.findViewById(R.id.tabsContainer);
        browserContainer = (FrameLayout) container.findViewById(R.id.browserViewContainer);
        emptyContainer = (FrameLayout) container.findViewById(R.id.emptyViewContainer);
        this.addressBarFactory = addressBarFactory;
        // Both containers are passed so that the screenshot taker can measure whichever one is
        // visible.
        this.screenshotTaker = new ScreenshotTaker(browserContainer, emptyContainer, host);
        this.menuController = menuController;
    }


    /**
     * Must be set before addTab, which passes it to each new BrowserTab, and BrowserTab calls
     * create on it at once.
     */
    public void setWebViewProvider(WebViewFactory webViewProvider) {
        this.webViewProvider = webViewProvider;
    }

    public void pauseCurrent() {
        if (hasTabs())
            getCurrentTab().pause();
    }

    public void resumeCurrent() {
        if (hasTabs())
            getCurrentTab().resume();
    }

    /**
     * Afterwards getCurrentTab returns null, because the browser container is empty.
     */
    public void destroyAll() {
        for (BrowserTab tab: tabs) {
            tab.destroy();
        }
        browserContainer.removeAllViews();
        tabsContainer.removeAllViews();
        tabs.clear();
    }


    /**
     * The pending action is cleared before loading, so the menu no longer offers an action for the
     * previous page; the placeholder may then give way to the browser.
     */
    public void loadUrlInCurrent(String url) {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.clearPending();
            tab.loadUrl(url);
            updateEmptyView();
        }
    }

    public void openHomePage() {
        loadUrlInCurrent(Settings.getBrowserStartPage());
    }


    public boolean canGoBack() {
        BrowserTab tab = getCurrentTab();
        return tab != null && tab.canGoBack();
    }


    public void goBack() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.clearPending();
            tab.goBack();
        }
    }

    public void goForward() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.clearPending();
            tab.goForward();
        }
    }

    public void clearAllData() {
        for (BrowserTab tab: tabs) {
            tab.clearBrowsingData();
        }

        DaoHolder.getHistoryDao().clear();
    }

    public void applyCurrentPending() {
        BrowserTab tab = getCurrentTab();
        if (tab != null)
            tab.applyPendingAction();
    }

    public boolean hasPendingInCurrent() {
        BrowserTab tab = getCurrentTab();
        return tab != null && tab.hasPending();
    }

    /**
     * The tab is looked up by WebView identity, so a callback from any WebView reaches its own tab
     * even when that tab is in the background; unknown WebViews are ignored.
     */
    public void resetTabPending(WebView web) {
        BrowserTab tab = findTabByWebView(web);
        if (tab != null) {
            tab.resetPending();
        }
    }

    public void openUrlInTab(WebView web, String url) {
        BrowserTab tab = findTabByWebView(web);
        if (tab != null)
            tab.openUrl(url);
    }

    public void openDownloadInTab(WebView web, String url, MasterPlaylist downloadInfo) {
        BrowserTab tab = findTabByWebView(web);
        if (tab != null)
            tab.openUrlWithInfo(url, downloadInfo);
    }
    /**
     * Hides the panel even when the index is invalid and no switch happens.
     */
    public void selectTab(int index) {
        switchToTab(index);
        hidePanel();
    }

    /**
     * Does nothing for an invalid index or for the tab already shown. The old tab is paused before
     * the new one resumes, which frees the toolbar slot for the new address bar.
     */
    void switchToTab(int index) {
        BrowserTab oldTab = getCurrentTab();
        if (!isValidIndex(index) || tabs.get(index) == oldTab)
            return;
        if (oldTab != null) {
            oldTab.pause();
        }
        tabs.get(index).resume();
        browserContainer.removeAllViews();
        // getCurrentTab reads this child back, so it must be the only view in the container.
        browserContainer.addView(tabs.get(index).getWebView());
        updateEmptyView();
    }

    private BrowserTab findTabByWebView(WebView web) {
        for(int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isOwnWebView(web))
                return tabs.get(i);
        }
        return null;
    }

    boolean isValidIndex(int index) {
        return (index >= 0 && index < tabs.size());
    }

    /**
     * The new tab's active flag records whether a placeholder exists; the tab is appended and then
     * selected, so the newest tab becomes the current one.
     */
    public void addTab() {
        BrowserTab tab = new BrowserTab(viewHost, LayoutInflater.from(activity), webViewProvider, addressBarFactory, screenshotTaker, hasEmptyContent(), menuController, screenShotClickListener, closeClickListener);
        tabs.add(tab);
        tabsContainer.addView(tab.getTabView());
        selectTab(tabs.size() - 1);
    }

    public BrowserTab getCurrentTab() {
        // Example: after switchToTab(2) the container holds the WebView of tabs.get(2), so this
        // returns that tab; an empty container, or a WebView that no tab owns, gives null.
        return browserContainer.getChildCount() > 0 ? findTabByWebView((WebView)browserContainer.getChildAt(0)) : null;
    }

    public boolean hasTabs() {
        return tabs.size() > 0;
    }

    public void refreshUserAgent() {
        String userAgent = UserAgentProvider.getUserAgent();
        for(BrowserTab tab: tabs) {
            tab.setUserAgent(userAgent);
        }
    }

    public boolean isPanelShown() {
        return tabsScrollContainer.getVisibility() == View.VISIBLE;
    }

    public void togglePanel() {
        if (isPanelShown())
            hidePanel();
        else
            showPanel();
    }

    /**
     * Starts the once-a-second refresh, the action bar and the size listener, and locks the drawer
     * while the panel is open.
     */
    private void showPanel() {
        if (isPanelShown())
            return;

        tabsScrollContainer.setVisibility(View.VISIBLE);
        handler.post(periodicUpdate);

        // The guard stops a second action mode from starting while one is already running.
        if (actionMode == null)
            actionMode = activity.startSupportActionMode(actionModeCallback);

        // isAlive is checked because a ViewTreeObserver that is no longer alive throws when used.
        if (tabsContainer.getViewTreeObserver().isAlive()) {
            tabsContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        activity.lockDrawer();
    }

    public void hidePanel() {
        if (!isPanelShown())
            return;

        tabsScrollContainer.setVisibility(View.GONE);

        handler.removeCallbacks(periodicUpdate);

        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }

        if (tabsContainer.getViewTreeObserver().isAlive()) {
            // removeGlobalOnLayoutListener is the older name; it is used below API 16, where
            // removeOnGlobalLayoutListener does not exist.
            if (Build.VERSION.SDK_INT < 16) {
                tabsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                tabsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        activity.unlockDrawer();
    }

    /**
     * Acts only when a placeholder exists: the browser is shown when the current tab has loaded
     * something, and the placeholder is shown otherwise, including when there are no tabs.
     */
    private void updateEmptyView() {
        if (hasEmptyContent()) {
            if (hasTabs() ? getCurrentTab().hasLoaded() : false) {
                browserContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            } else {
                browserContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasEmptyContent() {
        return (emptyContainer.getChildCount() > 0);
    }
}
