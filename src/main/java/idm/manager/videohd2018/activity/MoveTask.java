/*
 * File task that moves the top-level entries of the old download root into the new one. It reports
 * each file as progress, deletes the old root directory, then asks the media library to scan the
 * new path and remove the old one.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.fileops.batch.DefaultFileBatch;
import idm.manager.videohd2018.fileops.batch.FileBatch;
import idm.manager.videohd2018.messages.MessagesHolder;
import idm.manager.videohd2018.util.FileUtils;
import idm.manager.videohd2018.util.MediaLibrary;

import java.io.File;

final class MoveTask extends FileOperationTask {
    final SelectClickListener owner;
    private String oldPath;
    private String newPath;

    public MoveTask(SelectClickListener owner, String oldPath) {
        super(owner);
        this.owner = owner;
        this.oldPath = oldPath;
        // Read at construction: SelectClickListener has already saved the new root, so this is the
        // destination.
        this.newPath = Settings.getDownloadDirectoryRoot();
    }

    @Override
    protected final void doWork() {
        FileBatch batch = new DefaultFileBatch(MessagesHolder.getMessages());
        File sourceDir = new File(oldPath);
        // Only the names directly under the old root are listed; each is resolved against it and
        // queued to move as a whole.
        batch.addToMove(FileUtils.resolveAll(sourceDir, FileUtils.listNames(sourceDir)));
        // After processing, the old root is deleted; File.delete removes a directory only when it
        // is empty and returns false otherwise, so anything left behind keeps it in place.
        batch.processAll(new File(newPath), new MoveProgressListener(this));
        (new File(oldPath)).delete();
        MediaLibrary library = new MediaLibrary(owner.activity.getContentResolver());
        // The new path is scanned before the old path's entries are removed from the media
        // library.
        MediaLibrary.scanPath(newPath);
        library.removePath(oldPath);
    }

    // lets the progress listener reach the protected publishProgress
    final void publishFileProgress(File[] files) {
        publishProgress(files);
    }

}
