/*
 * Told the id of the thread that first reports progress.
 */
package idm.manager.videohd2018.dm.download2;

public interface ThreadListener {
  void onThreadAttached(long threadId);
}
