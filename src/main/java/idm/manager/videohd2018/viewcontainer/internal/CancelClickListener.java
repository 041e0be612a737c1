/*
 * Handles the cancel button of the storage-not-mounted message. It records the cancellation in
 * settings, then resets the overlay so it hides and refreshes.
 */
package idm.manager.videohd2018.viewcontainer.internal;

import android.view.View;

import idm.manager.videohd2018.common.Settings;

final class CancelClickListener implements View.OnClickListener {

    final OverlayViewContainer owner;

    CancelClickListener(OverlayViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Settings.setCancelledStorageNotMountedMsg();
        owner.reset();
    }

}
