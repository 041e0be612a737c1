/*
 * Dismisses the dialog it was built with when clicked; FileBrowserAdapter attaches it as the
 * cancel button of the create-folder dialog, so no folder is made.
 */
package idm.manager.videohd2018.listing;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

final class CreateDialogDismissListener implements DialogInterface.OnClickListener {

  final FileBrowserAdapter browser;
  final AlertDialog dialog;

  CreateDialogDismissListener(FileBrowserAdapter browser, AlertDialog dialog) {
    this.browser = browser;
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialog.dismiss();
  }
}
