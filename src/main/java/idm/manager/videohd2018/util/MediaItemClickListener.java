/*
 * Tracks the row picked in the media-selection dialog and hands the matching MediaEntry to the
 * callback on the positive button.
 */
package idm.manager.videohd2018.util;

import android.content.DialogInterface;

import idm.manager.videohd2018.playlist.MediaEntry;

import java.util.List;

final class MediaItemClickListener implements DialogInterface.OnClickListener {

    private List<MediaEntry> media;
    private MediaSelectionCallback callback;
    private int selectionIndex = 0;

    public MediaItemClickListener(List<MediaEntry> media, MediaSelectionCallback callback) {
        this.media = media;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // List rows report their index as which, while the buttons use the negative BUTTON_
        // constants, so a row click just records its index; selectionIndex starts at 0, the
        // preselected row.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                callback.onMediaSelected(media.get(selectionIndex));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                selectionIndex = which;
                break;
        }
    }

}
