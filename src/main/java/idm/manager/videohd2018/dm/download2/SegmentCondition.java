/*
 * Lets SegmentDownloader's UpdateThrottle check whether the part store's queue is full, and save
 * the downloader's current piece through that store.
 */
package idm.manager.videohd2018.dm.download2;

final class SegmentCondition
  implements DownloadCondition {
  final SegmentDownloader owner;

  SegmentCondition(SegmentDownloader segmentDownloader) {
    this.owner = segmentDownloader;
  }

  @Override
  public final boolean isStoreBusy() {
    return this.owner.partStore.isQueueFull();
  }

  @Override
  public final void saveProgress() {
    this.owner.partStore.updateChunk(this.owner.piece);
  }
}
