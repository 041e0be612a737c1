/*
 * Receives the storage volume path the user picked in the spinner.
 */
package idm.manager.videohd2018.viewcontainer.common.sdcard;

public interface PathSelectionListener {

    void onPathSelected(String path);

}
