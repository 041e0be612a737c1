/*
 * Callback type that receives a directory path string.
 */
package idm.manager.videohd2018.listing;

public interface PathChangeListener {

  void onPathChanged(String path);
}
