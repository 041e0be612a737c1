package idm.manager.videohd2018.listing;

import idm.manager.videohd2018.fileops.FileDeleter;
import idm.manager.videohd2018.fileops.listener.FileListener;

import java.io.File;
import java.util.List;

/**
 * Deletes all files that were selected by the user.
 * <p>
 * Shows delete progress and errors.
 * </p>
 */
final class DeleteTask extends FileOperationTask {

  private List files;
  private FileListener progressListener = new DeleteProgressListener(this);

  /**
   * Takes File objects, not names.
   */
  public DeleteTask(FileBrowserAdapter browser, List files) {
    super(browser);
    this.files = files;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    Exception exception = null;
    // The first failure stops the remaining deletes and skips the media index update; the
    // exception is returned and shown as a toast.
    try {
      for (Object curFile : files) {
        new FileDeleter((File) curFile, progressListener).execute();
      }
      browser.mediaIndex.removeFiles(files);
    } catch (Exception e) {
      exception = e;
    }
    return exception;
  }

  /** Publishes a deleted file as progress of this task. */
  void publishDeleted(File file) {
    // Wraps the file in a one-element array because onProgressUpdate reads only index 0.
    publishProgress(new File[] {file});
  }
}
