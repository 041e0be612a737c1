/*
 * Drawer action that opens the app's settings screen through IntentHelper.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.util.IntentHelper;

final class SettingsEntryAction implements EntryAction {
    final MasterActivity owner;

    SettingsEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        IntentHelper.openSettings(owner);
    }
}
