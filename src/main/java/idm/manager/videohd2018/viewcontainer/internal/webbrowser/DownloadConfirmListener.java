/*
 * Handles the media choice from the selection dialog that WebMenuController.confirmPending shows
 * for a pending playlist: it resolves the chosen entry against the pending page URL, queues it for
 * download and then clears the pending state.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.playlist.MediaEntry;
import idm.manager.videohd2018.util.MediaSelectionCallback;
import idm.manager.videohd2018.util.UrlUtils;

final class DownloadConfirmListener implements MediaSelectionCallback {
    final WebMenuController controller;

    DownloadConfirmListener(WebMenuController controller) {
        this.controller = controller; }

    @Override
    public final void onMediaSelected(MediaEntry media) {
        (new DownloadManager()).addDownloadFromUrl(UrlUtils.resolveUrl(controller.pendingState.url, media.url));
        controller.clearPending();
    }
}
