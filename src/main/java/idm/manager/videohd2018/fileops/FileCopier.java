/*
 * Copies one file or a whole directory tree from source to destination. execute first checks that
 * the source exists and the destination is writable, then rejects or clears an existing
 * destination. It then recurses through directories and copies each regular file with
 * FileChannel.transferFrom. The listener hears about each file just before its bytes move, while
 * directories are created without notice. Any failure while copying a file surfaces as a
 * FileOperationException with the unknown-error text.
 */
package idm.manager.videohd2018.fileops;

import idm.manager.videohd2018.fileops.errors.FileErrorMessages;
import idm.manager.videohd2018.fileops.listener.FileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileCopier extends AbstractFileTask {

    private File source;
    private File destination;
    private boolean overwrite;
    private FileListener listener;
    /**
     * Kept here as well because the superclass field is private; copyFile needs it for the
     * unknown-error text.
     */
    private FileErrorMessages messages;

    public FileCopier(File source,
                      File destination,
                      boolean overwrite,
                      FileListener listener,
                      FileErrorMessages messages) {
        super(messages);
        this.source = source;
        this.destination = destination;
        this.overwrite = overwrite;
        this.listener = listener;
        this.messages = messages;
    }

    public final void execute() {
        // Identical absolute paths make the call a no-op before any check runs, so a copy onto
        // itself neither fails nor lets prepareDestination delete the source.
        if (source.getAbsolutePath().equals(destination.getAbsolutePath()))
            return;

        requireExists(source);
        requireWritableDestination(destination);
        prepareDestination(destination, overwrite);

        if (source.isDirectory())
            copyRecursive(source, destination);
        else
            copyFile(source, destination);
    }

    private void copyRecursive(File target, File dest) {
        // A non-directory ends the recursion. For a directory, the destination folder is created
        // if absent, and each child name maps to the same name under dest.
        if (!target.isDirectory()) {
            copyFile(target, dest);
        } else {
            if (!dest.exists())
                dest.mkdir();

            String[] children = target.list();
            for (String child : children)
                copyRecursive(new File(target, child), new File(dest, child));
        }
    }

    private void copyFile(File source, File destination) {
        try {
            if (!destination.exists())
                destination.createNewFile();

            FileChannel ic = null;
            FileChannel oc = null;
            try {
                ic = new FileInputStream(source).getChannel();
                oc = new FileOutputStream(destination).getChannel();
                listener.onCopy(source, destination);
                // Copies from position 0 for ic.size() bytes; opening the FileOutputStream has
                // already truncated any earlier content of the destination.
                oc.transferFrom(ic, 0, ic.size());
            } finally {
                if (ic != null) try {
                    ic.close();
                } catch (IOException e) { /* ignore */ }

                if (oc != null) try {
                    oc.close();
                } catch (IOException e) { /* ignore */ }
            }
        } catch (Exception ioex) {
            // Every exception, including those from opening the streams, is replaced by the
            // generic message without the original exception attached.
            throw new FileOperationException(messages.unknownErrorMessage());
        }
    }
}
