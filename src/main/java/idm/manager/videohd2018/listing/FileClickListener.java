/*
 * Handles taps on rows of the file browser. The tapped name, read from the FileViewHolder tag, is
 * resolved by the adapter. A playlist directory then opens its playlist file, any other directory
 * clears the selection and navigates there, and anything else is opened through IntentHelper.
 */
package idm.manager.videohd2018.listing;

import android.view.View;

import idm.manager.videohd2018.util.IntentHelper;
import idm.manager.videohd2018.util.M3u8Files;

import java.io.File;

final class FileClickListener implements View.OnClickListener {
    final FileBrowserAdapter owner;
    
    FileClickListener(FileBrowserAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    final public void onClick(View view) {
        File file = owner.resolveFile(((FileViewHolder) view.getTag()).name.getText().toString());
        String path = file.getAbsolutePath();
        if(M3u8Files.isPlaylistDir(path)) {
            IntentHelper.openFile(owner.activity, M3u8Files.playlistFile(path));
        }
        else if(file.isDirectory()) {
            owner.selected.clear();
            owner.pathListener.onPathChanged(file.getAbsolutePath());
        }
        else {
            IntentHelper.openFile(owner.activity, file);
        }
    }
}
