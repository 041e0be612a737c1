/*
 * Runs on the UI thread for one chosen media URL. Playlist URLs go to the owner's resolver, whose
 * callbacks return to the owner, and other URLs open in a tab.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import idm.manager.videohd2018.util.FileNameUtils;

final class VideoUrlRunnable implements Runnable {

    final MyJsInterface owner;
    final String url;

    VideoUrlRunnable(MyJsInterface owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        if (FileNameUtils.isPlaylistUrl(url)) {
            owner.resolver.resolve(url, owner);
        } else {
            owner.tabManager.openUrlInTab(owner.webView, url);
        }
    }

}
