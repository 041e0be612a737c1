/*
 * Keeps the first TaskDownloader that fails in its owner's firstFailure and ignores any later
 * failures; the method is synchronized, so two tasks failing at once cannot both see null.
 */
package idm.manager.videohd2018.dm.download2;

final class FailureRecorder
  implements SegmentFailureListener {
  final MultiTaskDownloader owner;

  FailureRecorder(MultiTaskDownloader multiTaskDownloader) {
    this.owner = multiTaskDownloader;
  }

  @Override
  public final synchronized void onFailure(TaskDownloader failed) {
    if (this.owner.firstFailure == null)
      this.owner.firstFailure = failed;
  }
}
