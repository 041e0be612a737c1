/*
 * Negative-button listener of the add-download dialog; it stores the dismiss callback and its
 * click handler does nothing.
 */
package idm.manager.videohd2018.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final DismissCallback callback;

    CancelClickListener(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
