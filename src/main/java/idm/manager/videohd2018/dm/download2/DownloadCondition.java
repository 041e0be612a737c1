package idm.manager.videohd2018.dm.download2;

/**
 * Gate that UpdateThrottle asks before writing progress; release() persists the pending state.
 */
public interface DownloadCondition {
  boolean canProceed();

  void release();
}
