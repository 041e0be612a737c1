/*
 * Click listener that does nothing, so an AlertDialog button just closes the dialog.
 */
package idm.manager.videohd2018.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
