/*
 * One refresh step of the downloads screen, rescheduled on the container's handler every 1000 ms.
 */
package idm.manager.videohd2018.viewcontainer;

import idm.manager.videohd2018.dm.download3.DownloadItem;

import java.util.Collections;
import java.util.List;

final class RefreshRunnable implements Runnable {
    final DownloadViewContainer container;

    RefreshRunnable(DownloadViewContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {

        // Reposting before the work keeps the loop alive even if a later step throws; only
        // removeCallbacks in onStop2 ends it.
        container.handler.postDelayed(container.refreshRunnable, 1000);

        container.handler.obtainMessage();
        List<DownloadItem> items = container.downloadManager.getDownloads();
        Collections.sort(items, container.comparator);
        container.adapter.setItems(items);
        container.errorContainer.refresh();
        container.emptySpaceView.update();
    }
}
