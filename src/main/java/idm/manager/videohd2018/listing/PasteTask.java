package idm.manager.videohd2018.listing;

import idm.manager.videohd2018.util.MediaLibrary;

import java.io.File;
import java.util.List;

/**
 * Runs the clipboard operation against the current path in the background and returns the failure,
 * or null on success.
 */
final class PasteTask extends FileOperationTask {
    
    PasteTask(FileBrowserAdapter browser) {
        super(browser);
    }
    
    @Override
    final protected Object doInBackground(Object[] params) {
        return this.paste();
    }
    
    private Exception paste() {
        Exception error;
        try {
            PasteListener pasteListener = new PasteListener(this);
            // The listener collects every target written and every source moved while the paste
            // runs.
            browser.clipboard.processAll(new File(browser.path), pasteListener);
            // Runs only if processAll returns without throwing. A failed paste leaves the
            // selection, the media index and the library scan untouched.
            browser.selected.clear();
            List files = pasteListener.getFiles();
            List movedSources = pasteListener.getMovedSources();
            // Moved sources are dropped from the media index, and the new targets are then added
            // to the media library.
            browser.mediaIndex.removeFiles(movedSources);
            MediaLibrary.scanFiles(files);
            error = null;
        }
        catch(Exception e) {
            // Any failure, including one from the index or the scan after files were written, is
            // returned rather than thrown.
            error = e;
        }
        return error;
    }

    /** Publishes a processed source file as progress of this task. */
    final void publishFile(File file) {
        publishProgress(new File[]{file});
    }
}
