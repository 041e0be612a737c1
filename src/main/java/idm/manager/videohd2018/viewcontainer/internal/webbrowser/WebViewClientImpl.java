/*
 * Hooks a WebView's navigation events. It records visited pages in history, marks a tab as no
 * longer pending when a page starts, and injects a script after each page load. It also intercepts
 * links to supported video sites and shows a dialog instead of loading them.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import idm.manager.videohd2018.analytics.Analytics;
import idm.manager.videohd2018.bookmark.HistoryItem;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.util.UrlCodec;
import idm.manager.videohd2018.util.UrlUtils;
import idm.manager.videohd2018.util.VideoSites;

public final class WebViewClientImpl extends WebViewClient {

    /**
     * Built once for the class and loaded as a URL into every finished page.
     */
    private static final String script = ScriptInjector.getScript();

    private boolean historyEnabled;
    private TabManager tabManager;

    public WebViewClientImpl(TabManager tabManager) {
        this.tabManager = tabManager;
        historyEnabled = true;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // only urls with a non-file scheme are recorded
        boolean save = false;
        // Reloads are skipped so that refreshing a page does not add a duplicate entry.
        if (!isReload && historyEnabled && Settings.isBrowserHistoryEnabled()) {
            String scheme;
            if (url.contains("://")) {
                scheme = UrlUtils.getProtocol(url);
                save = (scheme == null || !scheme.equals("file"));
            }
            if (save) {
                // Stores the decoded original URL rather than the url argument, matching how
                // ChromeClient later looks up the item to set its title.
                String uri = UrlCodec.decodeQuietly(view.getOriginalUrl());
                DaoHolder.getHistoryDao().add(new HistoryItem(uri));
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        tabManager.resetTabPending(view);
        Analytics.trackPageStart();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        view.loadUrl(script);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl().toString());
    }

    // private helpers

    private static boolean handleUrl(WebView view, String url) {
        boolean loading;
        if (VideoSites.isSupportedSite(url)) {
            VideoSites.showSupportedSitesDialog(view.getContext());
            // Returning true stops the WebView from loading the link.
            loading = true;
        } else {
            loading = false;
        }
        return loading;
    }

}
