/*
 * Drawer action that starts sharing the app through IntentHelper.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.util.IntentHelper;

final class ShareEntryAction implements EntryAction {
    final MasterActivity owner;

    ShareEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        IntentHelper.shareApp(owner);
    }
}
