/*
 * Passes each chunk count from writeStream to TaskDownloader.addProgress, which advances the
 * segment's offset.
 */
package idm.manager.videohd2018.dm.download2;

final class TaskProgressListener
  implements ProgressListener {
  final TaskDownloader owner;

  TaskProgressListener(TaskDownloader taskDownloader) {
    this.owner = taskDownloader;
  }

  @Override
  public final void onBytesRead(int bytes) {
    this.owner.addProgress(bytes);
  }
}
