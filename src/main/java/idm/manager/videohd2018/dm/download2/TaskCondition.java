package idm.manager.videohd2018.dm.download2;

/**
 * Throttle gate for TaskDownloader, backed by the file store's queue state.
 */
final class TaskCondition
  implements DownloadCondition {
  final TaskDownloader owner;

  TaskCondition(TaskDownloader taskDownloader) {
    this.owner = taskDownloader;
  }

  @Override
  public final boolean isStoreBusy() {
    return this.owner.fileStore.isQueueFull();
  }

  @Override
  public final void saveProgress() {
    // Saves the segment's downloaded offset.
    this.owner.fileStore.updateDownloaded(this.owner.segment);
  }
}
