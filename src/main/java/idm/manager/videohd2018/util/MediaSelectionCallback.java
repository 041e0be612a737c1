/*
 * Receives the MediaEntry chosen in the media-selection dialog.
 */
package idm.manager.videohd2018.util;

import idm.manager.videohd2018.playlist.MediaEntry;

public interface MediaSelectionCallback {

    void onMediaSelected(MediaEntry media);

}
