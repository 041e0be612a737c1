/*
 * Told the byte count of each chunk that writeStream writes.
 */
package idm.manager.videohd2018.dm.download2;

public interface ProgressListener {
  void onBytesRead(int bytes);
}
