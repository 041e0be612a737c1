/*
 * ProgressListener that ignores every byte count.
 */
package idm.manager.videohd2018.dm.download2;

final class NoOpProgressListener
  implements ProgressListener {
  @Override
  public final void onBytesRead(int bytes) {
  }
}
