/*
 * Deletes a file or a directory tree depth first, reporting each entry to the listener just before
 * deleting it; the shorter constructors use a NoOpListener.
 */
package idm.manager.videohd2018.fileops;

import idm.manager.videohd2018.fileops.listener.FileListener;
import idm.manager.videohd2018.fileops.listener.NoOpListener;

import java.io.File;

public final  class FileDeleter implements FileTask {

    private File target;
    private FileListener listener;

    public FileDeleter(String absolutePath) {
        this(new File(absolutePath), new NoOpListener());
    }

    public FileDeleter(File target) {
        this(target, new NoOpListener());
    }

    public FileDeleter(File target, FileListener listener) {
        this.target = target;
        this.listener = listener;
    }

    public final void execute() {
        deleteRecursive(target);
    }

    private void deleteRecursive(File f) {
        // Children go first because File.delete cannot remove a non-empty directory. If listFiles
        // returns null, the directory itself is neither reported nor deleted.
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null)
                return;
            for (File c : files)
                deleteRecursive(c);
        }

        listener.onDelete(f);
        f.delete();
    }
}
