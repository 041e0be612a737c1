/*
 * Moves a file or tree after the copier's checks plus a writable-source check. On one mount point
 * it renames in place. Across mount points it copies with FileCopier, then deletes the source with
 * FileDeleter.
 */
package idm.manager.videohd2018.fileops;

import idm.manager.videohd2018.fileops.errors.FileErrorMessages;
import idm.manager.videohd2018.fileops.listener.FileListener;
import idm.manager.videohd2018.util.MountPoints;

import java.io.File;

public final class FileMover extends AbstractFileTask {

    private File source;
    private File destination;
    private boolean overwrite;
    private FileListener listener;
    private FileErrorMessages messages;

    public FileMover(File source,
                     File destination,
                     boolean overwrite,
                     FileListener listener,
                     FileErrorMessages messages) {
        super(messages);
        this.source = source;
        this.destination = destination;
        this.overwrite = overwrite;
        // Wrapping makes the copier's per-file onCopy calls reach the caller as onMove.
        this.listener = new ListenerForwarder(listener);
        this.messages = messages;

    }

    public final void execute() {
        if (source.getAbsolutePath().equals(destination.getAbsolutePath()))
            return;

        requireExists(source);
        requireWritableSource(source);
        requireWritableDestination(destination);
        prepareDestination(destination, overwrite);

        if (MountPoints.isSameMountPoint(source, destination)) {
            listener.onMove(source, destination);
            if (!source.renameTo(destination))
                throw new FileOperationException(messages.unknownErrorMessage());
        } else {
            // Passes overwrite false because prepareDestination above already handled an existing
            // destination; the source deletion uses a NoOpListener, so its deletes go unreported.
            new FileCopier(source, destination, false, listener, messages).execute();
            new FileDeleter(source).execute();
        }
    }
}
