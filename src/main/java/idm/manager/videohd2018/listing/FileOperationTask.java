/*
 * Base for background file operations on the browser: onStart runs before the work; afterwards
 * come a refresh, onStop and, if doInBackground returned an Exception, a toast with its message.
 * Each progress value must be a File array whose first element goes to onResult.
 */
package idm.manager.videohd2018.listing;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

abstract class FileOperationTask extends AsyncTask {

  final FileBrowserAdapter browser;

  FileOperationTask(FileBrowserAdapter browser) {
    super();
    this.browser = browser;
  }

  @Override
  protected void onPreExecute() {
    browser.eventListener.onStart();
  }

  @Override
  protected void onPostExecute(Object result) {
    Exception exception = (Exception) result;
    browser.refresh();
    browser.eventListener.onStop();
    if (exception != null) {
      Toast.makeText(browser.activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onProgressUpdate(Object[] values) {
    File[] files = (File[]) values;
    browser.eventListener.onResult(files[0]);
  }
}
