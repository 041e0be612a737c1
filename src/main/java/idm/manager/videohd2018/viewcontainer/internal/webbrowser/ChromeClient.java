/*
 * Relays WebView chrome events to other parts of the app. Load progress goes to a progress
 * listener, page titles go into history, page icons go to bookmarks, and fullscreen video views go
 * to the fullscreen controller.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.progress.ProgressListener;
import idm.manager.videohd2018.util.UrlCodec;

public final class ChromeClient extends WebChromeClient {

    private ProgressListener progress;
    /**
     * Set to true in the constructor and not changed by this class, so titles are always recorded.
     */
    private boolean titleEnabled;
    private BookmarksView bookmarks;
    private FullscreenVideoController fullscreen;

    public ChromeClient(BookmarksView bookmarks,
                        FullscreenVideoController fullscreen,
                        ProgressListener progress) {
        this.bookmarks = bookmarks;
        this.fullscreen = fullscreen;
        this.progress = progress;
        titleEnabled = true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        progress.onProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (titleEnabled) {
            // The original URL is decoded so that the lookup matches the form WebViewClientImpl
            // used when it saved the history item.
            String uri = UrlCodec.decodeQuietly(view.getOriginalUrl());
            DaoHolder.getHistoryDao().updateName(uri, title);
        }
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        // Uses the current URL, unlike the title handler, so the icon goes to a bookmark stored
        // under the final address after redirects.
        bookmarks.saveBookmarkIcon(view.getUrl(), icon);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        fullscreen.showCustomView(view, callback);
    }

    @Override
    public final void onHideCustomView() {
        fullscreen.hideCustomView();
    }

}
