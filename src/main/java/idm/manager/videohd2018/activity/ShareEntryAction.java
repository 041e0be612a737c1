package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.util.IntentHelper;

/**
 * Shares the app through IntentHelper.shareApp.
 */
final class ShareEntryAction implements EntryAction {
    final MasterActivity owner;

    private ShareEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    ShareEntryAction(MasterActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public final void run() {
        IntentHelper.shareApp(owner);
    }
}
