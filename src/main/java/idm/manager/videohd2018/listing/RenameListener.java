/*
 * Renames the file chosen when the rename dialog opened to the typed name within the browser's
 * current path, then updates the media index, clears the selection and reloads. An empty name, the
 * unchanged name or a name that already exists throws FileException, whose message is shown as a
 * toast; an IOException from the move shows a generic rename error instead.
 */
package idm.manager.videohd2018.listing;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.error.FileException;
import idm.manager.videohd2018.util.FileUtils;

import java.io.File;
import java.io.IOException;

/** Renames the selected file. */
final class RenameListener implements DialogInterface.OnClickListener {

  final FileBrowserAdapter browser;
  final EditText nameInput;
  final File target;

  RenameListener(FileBrowserAdapter browser, EditText nameInput, File target) {
    this.browser = browser;
    this.nameInput = nameInput;
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    try {
      String newName = nameInput.getText().toString();
      File destination = browser.resolveFile(newName);
      String sourcePath = target.getName();
      // resolveFile maps '.' and '..' to existing directories, so those names fail the exists
      // check below.
      if (newName.length() == 0) {
        throw new FileException(browser.activity.getResources().getString(R.string.renameNoNameError));
      } else if (newName.equals(sourcePath)) {
        throw new FileException(browser.activity.getResources().getString(R.string.renameSameNameError));
      }
      File newDestination = browser.resolveFile(newName);
      if (newDestination.exists()) {
        throw new FileException(browser.activity.getResources().getString(R.string.renameAlreadyExistsError));
      }
      FileUtils.move(target, destination);
      // The index hears of the move only after it succeeds, since a thrown IOException skips this
      // line.
      browser.mediaIndex.replacePath(target.getAbsolutePath(), destination.getAbsolutePath());
      browser.selected.clear();
      browser.refresh();
    } catch (FileException e) {
      Toast.makeText(browser.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
      Toast.makeText(browser.activity, R.string.renameUnknownError, Toast.LENGTH_SHORT).show();
    }
  }
}
