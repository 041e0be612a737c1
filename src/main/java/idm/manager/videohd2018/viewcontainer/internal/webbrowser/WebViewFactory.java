/*
 * Creates and configures each tab's WebView, switching on JavaScript, DOM storage, the app cache,
 * zoom and file access. The user agent comes from UserAgentProvider, and the clients and download
 * listener given at construction are shared by every view. A script interface is added to each
 * view, and each new view starts loading the configured start page.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.common.LayoutParamsHolder;
import idm.manager.videohd2018.common.Settings;

public final class WebViewFactory {
    private Activity activity;
    private TabManager tabManager;
    private DownloadListener downloadListener;
    /**
     * Set true in the constructor and not changed elsewhere in this class, so create always loads
     * the start page.
     */
    private boolean loadHomePage;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;

    public WebViewFactory(Activity activity, TabManager tabManager, WebViewClient webViewClient, WebChromeClient webChromeClient, DownloadListener downloadListener) {
        this.activity = activity;
        this.tabManager = tabManager;
        this.webViewClient = webViewClient;
        this.webChromeClient = webChromeClient;
        this.downloadListener = downloadListener;
        this.loadHomePage = true;
    }

    public final WebView create() {
        WebView webView = new WebView(this.activity);
        webView.setLayoutParams(LayoutParamsHolder.FILL_PARAMS);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setAllowFileAccess(true);
        // The user agent is read once per view, so a changed setting reaches only views created
        // afterwards.
        webView.getSettings().setUserAgentString(UserAgentProvider.getUserAgent());
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // 8388608 bytes is 8 MiB (8 × 1024 × 1024).
        webView.getSettings().setAppCacheMaxSize(8388608L);
        webView.getSettings().setAppCachePath(MyApplication.getInstance().getCacheDir().getAbsolutePath());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(this.webChromeClient);
        webView.setWebViewClient(this.webViewClient);
        webView.setDownloadListener(this.downloadListener);
        // Page scripts can reach this object as AppJsInterface; it is given the activity, this
        // WebView and the tab manager.
        webView.addJavascriptInterface(new MyJsInterface(this.activity, webView, this.tabManager), "AppJsInterface");
        webView.requestFocus(View.FOCUS_DOWN);
        // Touching the view gives it focus through TouchFocusListener without consuming the touch.
        webView.setOnTouchListener(new TouchFocusListener());
        if (this.loadHomePage) {
            webView.loadUrl(Settings.getBrowserStartPage());
        }
        return webView;
    }

    public final boolean shouldLoadHomePage() {
        return this.loadHomePage;
    }
}
