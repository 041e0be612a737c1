/*
 * ThreadListener for callers that do not track worker threads.
 */
package idm.manager.videohd2018.dm.download2;

public class NoOpThreadListener
  implements ThreadListener {
  @Override
  public void onThreadAttached(long threadId) {}
}
