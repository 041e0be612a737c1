/*
 * Drawer action that records a selection event and then asks the owning activity to show its
 * browser container.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.analytics.Analytics;

final class BrowserEntryAction implements EntryAction {
    final MasterActivity owner;

    BrowserEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Analytics.trackSelection();
        owner.showView(owner.browserView);
    }
}
