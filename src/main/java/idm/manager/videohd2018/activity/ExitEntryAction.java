/*
 * Drawer action that marks exit as requested in the application and finishes the activity;
 * MasterActivity clears the flag again in onCreate and onStart.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.MyApplication;

final class ExitEntryAction implements EntryAction {
    final MasterActivity owner;

    ExitEntryAction(MasterActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MyApplication.getInstance().setExitRequested(true);
        owner.finish();
    }
}
