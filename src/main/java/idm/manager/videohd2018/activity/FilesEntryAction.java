package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.analytics.Analytics;

/**
 * Drawer action that records a selection event and then asks the owning activity to show its file
 * container.
 */
final class FilesEntryAction implements EntryAction {
    final MasterActivity owner;

    FilesEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Analytics.trackSelection();
        owner.showView(owner.fileView);
    }
}
