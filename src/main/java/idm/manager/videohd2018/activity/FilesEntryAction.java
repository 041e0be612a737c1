package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.analytics.Analytics;

/**
 * Logs the selection, then shows the file container.
 */
final class FilesEntryAction implements EntryAction {
    final MasterActivity owner;

    private FilesEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    FilesEntryAction(MasterActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public final void run() {
        Analytics.trackSelection();
        owner.showView(owner.fileView);
    }
}
