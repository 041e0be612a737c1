/*
 * Queues the chosen playlist entry by download URL after combining its URL with the master
 * playlist URL through UrlUtils.resolveUrl.
 */
package idm.manager.videohd2018.util;

import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.playlist.MediaEntry;

final class MediaSelectListener implements MediaSelectionCallback {

    final String url;

    MediaSelectListener(String url) {
        this.url = url;
    }

    @Override
    public final void onMediaSelected(MediaEntry media) {
        new DownloadManager().addDownloadFromUrl(UrlUtils.resolveUrl(url, media.url));
    }

}
