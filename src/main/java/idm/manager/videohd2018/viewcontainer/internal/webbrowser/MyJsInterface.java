/*
 * A bridge object that page JavaScript calls when it finds video or audio URLs. Each call picks
 * one URL and posts a VideoUrlRunnable to the UI thread, because JavaScript interface methods run
 * on a background thread. The runnable either opens the URL in a tab or asks the MediaResolver to
 * resolve a playlist. The resolver's results come back through the ResolveListener methods here.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import idm.manager.videohd2018.playlist.MediaResolver;
import idm.manager.videohd2018.playlist.ResolveListener;
import idm.manager.videohd2018.util.FileNameUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyJsInterface implements ResolveListener {
    private static final String TAG = MyJsInterface.class.getSimpleName();
    TabManager tabManager;
    WebView webView;
    MediaResolver resolver = new MediaResolver();
    private Activity activity;

    public MyJsInterface(Activity activity, WebView webView, TabManager tabManager) {
        this.activity = activity;
        this.webView = webView;
        this.tabManager = tabManager;
    }

    @JavascriptInterface
    public void videoReady(String url) {
        openInBrowser(url);
    }

    @JavascriptInterface
    public void videosReady(String urlsString) {
        List<String> urls = parseUrlArray(urlsString);
        String url = null;
        // Both labelled breaks leave the whole block, so the first hit in either loop is final.
        // Only when neither loop finds a movie URL is the first entry used. Example: for [x, y]
        // where only y is a non-playlist movie, y is picked.
        selection:
        {
            candidates:
            {
                // prefer a movie that is not a playlist, then any movie, then the first entry
                for (String u : urls) {
                    if (FileNameUtils.isMovieUrl(u) && !FileNameUtils.isPlaylistUrl(u)) {
                        url = u;
                        break candidates;
                    }
                }
                for (String u : urls) {
                    if (FileNameUtils.isMovieUrl(u)) {
                        url = u;
                        break selection;
                    }
                }
                if (urls.size() > 0) url = urls.get(0);
            }
        }
        if (url != null) openInBrowser(url);
    }

    @JavascriptInterface
    public void audioReady(String url) {
        openInBrowser(url);
    }

    @JavascriptInterface
    public void audiosReady(String urlsString) {
        List<String> urls = parseUrlArray(urlsString);
        String url = null;
        // The first URL recognised as audio wins; otherwise the first entry is used. An empty list
        // opens nothing.
        for (String u : urls) {
            if (FileNameUtils.isAudioUrl(u)) {
                url = u;
                break;
            }
        }
        if (url == null) {
            if (urls.size() > 0) url = urls.get(0);
        }
        if (url != null) openInBrowser(url);
    }

    /**
     * Malformed JSON yields whatever strings were read before the error, possibly an empty list,
     * in which case callers find no URL.
     */
    private static List<String> parseUrlArray(String urlsString) {
        List<String> urls = new ArrayList<>(16);
        try {
            JSONArray urlsJson = new JSONArray(urlsString);
            for (int i = 0; i < urlsJson.length(); i++) {
                urls.add(urlsJson.getString(i));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return urls;
    }

    private void openInBrowser(String url) {
        activity.runOnUiThread(new VideoUrlRunnable(this, url));
    }

    @Override
    public void onMasterPlayListResolved(String url, MasterPlaylist masterPlaylist, Object extraName) {
        // A master playlist opens as a download in a tab, while a media playlist opens as a normal
        // URL.
        tabManager.openDownloadInTab(webView, url, masterPlaylist);
    }

    @Override
    public void onMediaPlayListResolved(String url, MediaPlaylist mediaPlaylist, Object extraName) {
        tabManager.openUrlInTab(webView, url);
    }

    @Override
    public void onResolveException(String url, Exception e, Object extraName) {
        // Every resolve failure shows the same corrupted-file toast, whatever the exception.
        Toast.makeText(activity, R.string.m3u8FileCorrupted, Toast.LENGTH_LONG).show();
    }
}
