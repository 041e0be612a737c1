/*
 * Runs the adapter's delete of the selected entries when the delete-confirmation dialog's button
 * is clicked; the button index is ignored.
 */
package idm.manager.videohd2018.listing;

import android.content.DialogInterface;

/** Deletes the currently selected files */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

  final FileBrowserAdapter browser;

  DeleteConfirmListener(FileBrowserAdapter browser) {
    this.browser = browser;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    browser.deleteSelected();
  }
}
