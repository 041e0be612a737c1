/*
 * Creates a folder with the typed name inside the browser's current path, then reloads the
 * listing; an empty name or a failed mkdir shows a short toast instead and leaves the listing as
 * it was.
 */
package idm.manager.videohd2018.listing;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import idm.manager.videohd2018.R;

import java.io.File;

/** Creates a new sub folder with the name entered by the user */
final class CreateFolderListener implements DialogInterface.OnClickListener {

  final FileBrowserAdapter browser;
  final EditText nameInput;

  CreateFolderListener(FileBrowserAdapter browser, EditText nameInput) {
    this.browser = browser;
    this.nameInput = nameInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String name = nameInput.getText().toString();
    if (name.length() == 0) {
      Toast.makeText(browser.activity, R.string.createFolderNoNameError, Toast.LENGTH_SHORT).show();
    } else {
      File newDir = new File(browser.path, name);
      // mkdir returns false when the folder already exists or its parent is missing, so a
      // duplicate name ends in the unknown-error toast.
      if (newDir.mkdir()) {
        browser.refresh();
      } else {
        Toast.makeText(browser.activity, R.string.createFolderUnknownError, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
