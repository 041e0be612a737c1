package idm.manager.videohd2018.listing;

import idm.manager.videohd2018.util.MediaLibrary;

import java.io.File;
import java.util.List;

/**
 * Runs the clipboard operation against the current path in the background and returns the failure,
 * or null on success.
 */
final class FileScanTask extends FileOperationTask {
    final FileBrowserAdapter owner;
    
    FileScanTask(FileBrowserAdapter owner) {
        super(owner);
        this.owner = owner;
    }
    
    @Override
    final protected Object doInBackground(Object[] params) {
        return this.scanFiles();
    }
    
    private Exception scanFiles() {
        Exception error;
        try {
            FileScanCallback fileScanCallback = new FileScanCallback(this);
            // The callback collects every target written and every source moved while the scan
            // runs.
            owner.clipboard.processAll(new File(owner.path), fileScanCallback);
            owner.selected.clear();
            List files = fileScanCallback.getFiles();
            List directories = fileScanCallback.getDirectories();
            // Moved sources are dropped from the media index, and the new targets are then added
            // to the media library.
            owner.mediaIndex.removeFiles(directories);
            MediaLibrary.scanFiles(files);
            error = null;
        }
        catch(Exception e) {
            error = e;
        }
        return error;
    }

    /** Publishes a processed source file as progress of this task. */
    final void publishFile(File file) {
        publishProgress(new File[]{file});
    }
}
