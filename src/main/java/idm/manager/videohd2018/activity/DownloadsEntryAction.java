/*
 * Drawer action that records a selection event and then asks the owning activity to show its
 * downloads container.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.analytics.Analytics;

final class DownloadsEntryAction implements EntryAction {
    final MasterActivity owner;

    DownloadsEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Analytics.trackSelection();
        owner.showView(owner.downloadView);
    }
}
