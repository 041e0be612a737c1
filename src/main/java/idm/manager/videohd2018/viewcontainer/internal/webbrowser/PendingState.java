/*
 * Holds at most one pending action: a URL alone, or a URL together with its parsed m3u8 master
 * playlist. Each setter starts from a cleared state, so a new URL discards an old playlist;
 * hasUrlOnly and hasUrlAndInfo tell the two cases apart for BrowserTab and WebMenuController.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import com.iheartradio.m3u8.data.MasterPlaylist;

public final class PendingState {
    public String url = null;
    public MasterPlaylist downloadInfo = null;

    public void setUrl(String url) {
        clear();
        this.url = url;
    }

    public void setDownload(String url, MasterPlaylist downloadInfo) {
        setUrl(url);
        this.downloadInfo = downloadInfo;
    }

    public void clear() {
        url = null;
        downloadInfo = null;
    }

    public boolean hasUrlOnly() {
        return downloadInfo == null && url != null;
    }

    public boolean hasUrlAndInfo() {
        return downloadInfo != null && url != null;
    }

    public boolean hasUrl() {
        return url != null;
    }

    public boolean hasInfo() {
        return downloadInfo != null;
    }

    public boolean hasAny() {
        return hasUrl() || hasInfo();
    }
}
