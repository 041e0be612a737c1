package idm.manager.videohd2018.dm.download2;

/**
 * Keeps the first TaskDownloader to report; later ones are ignored.
 */
final class FailureRecorder
  implements ConnectionListener {
  final MultiTaskDownloader owner;

  FailureRecorder(MultiTaskDownloader multiTaskDownloader) {
    this.owner = multiTaskDownloader;
  }

  @Override
  public final synchronized void onResult(TaskDownloader segment) {
    if (this.owner.firstFailure == null)
      this.owner.firstFailure = segment;
  }
}
