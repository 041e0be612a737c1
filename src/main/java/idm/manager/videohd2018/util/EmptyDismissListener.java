/*
 * Dismiss listener for the add-download dialog; it holds the shared DismissCallback and does
 * nothing when the dialog is dismissed.
 */
package idm.manager.videohd2018.util;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    final DismissCallback callback;

    EmptyDismissListener(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

}
