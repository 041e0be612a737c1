/*
 * Status and progress shared by a download's threads, which report into it and poll it to decide
 * whether to continue.
 */
package idm.manager.videohd2018.dm.download2;

public interface DownloadState {
  int getState();

  void addDownloaded(long bytes);

  boolean isTimedOut();

  void markFailed();

  boolean hasFailed();
}
