/*
 * Forwards each deletion reported by a FileDeleter to its DeleteTask as task progress, so the
 * browser's item listener hears of every removed file; copy and move events are ignored.
 */
package idm.manager.videohd2018.listing;

import idm.manager.videohd2018.fileops.listener.FileListener;

import java.io.File;

/** Reports each deleted file as progress of the delete task */
final class DeleteProgressListener implements FileListener {

  final DeleteTask task;

  DeleteProgressListener(DeleteTask task) {
    this.task = task;
  }

  @Override
  public void onCopy(File source, File destination) {}

  @Override
  public void onMove(File source, File destination) {}

  @Override
  public void onDelete(File target) {
    task.publishDeleted(target);
  }
}
