package idm.manager.videohd2018.dm.download2;

/**
 * Gate that UpdateThrottle asks before writing progress; saveProgress() persists the pending state.
 */
public interface DownloadCondition {
  boolean isStoreBusy();

  void saveProgress();
}
