/*
 * Holds pending files to copy or move into a folder and runs them with processAll. Each entry's
 * destination is the folder plus the file's name. The matching EntryHandler decides what a
 * same-path entry or a real transfer does.
 */
package idm.manager.videohd2018.fileops.batch;

import idm.manager.videohd2018.fileops.ConflictPolicy;
import idm.manager.videohd2018.fileops.FileOperationException;
import idm.manager.videohd2018.fileops.errors.FileErrorMessages;
import idm.manager.videohd2018.fileops.listener.FileListener;
import idm.manager.videohd2018.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Entries added to copy are copied and those added to move are moved; adding either kind drops
 * everything pending.
 */
public final class DefaultFileBatch implements FileBatch {

    private List toCopy;
    private List toMove;
    /**
     * Package-private so the entry handlers can pass it to the tasks they create.
     */
    FileErrorMessages messages;

    public DefaultFileBatch(FileErrorMessages messages) {

        this.toCopy = new ArrayList();
        this.toMove = new ArrayList();

        this.messages = messages;

    }

    @Override
    public final boolean isEmpty() {
        return toCopy.isEmpty() && toMove.isEmpty();
    }

    @Override
    public final void addToCopy(List files) {
        // Clearing both lists means a batch holds only entries to copy or only entries to move,
        // never both.
        this.clear();
        this.toCopy.addAll(files);
    }

    @Override
    public final void addToMove(List files) {
        this.clear();
        this.toMove.addAll(files);
    }

    @Override
    public final void processAll(File containingDir, FileListener listener) {
        // Always RENAME, so an existing destination is never overwritten and the entry goes to a
        // unique name instead.
        int conflictPolicy = ConflictPolicy.RENAME;

        processList(toCopy, containingDir, conflictPolicy, new CopyEntryHandler(this, listener));
        processList(toMove, containingDir, conflictPolicy, new MoveEntryHandler(this, listener));

        // Reached only when every entry succeeded; a FileOperationException from a handler leaves
        // both lists as they were.
        this.clear();
    }

    private void processList(List files,
                             File containingDir,
                             int conflictPolicy,
                             EntryHandler eh) {

        Iterator iter = files.iterator();
        while (iter.hasNext()) {
            File file = (File) iter.next();
            File dest = new File(containingDir, file.getName());

            if (file.getAbsolutePath().equals(dest.getAbsolutePath())) {
                eh.handleSamePath(file);
            } else {
                // Example: moving /b/x into /a when /a/x exists calls handleTransfer with
                // resolveFile("/a", "x") and overwrite false. If /a/x is absent, it gets /a/x with
                // overwrite true. A policy other than RENAME or OVERWRITE skips an existing
                // destination.
                if (dest.exists() && conflictPolicy != ConflictPolicy.OVERWRITE) {
                    if (conflictPolicy == ConflictPolicy.RENAME)
                        eh.handleTransfer(file, resolveFile(containingDir.getPath(), file.getName()), false);
                } else {
                    eh.handleTransfer(file, dest, true);
                }
            }
        }
    }

    private void clear() {
        toCopy.clear();
        toMove.clear();
    }

    /**
     * Package-private so CopyEntryHandler can reuse it. An IOException from createUniqueFile
     * becomes a FileOperationException naming the file.
     */
    File resolveFile(String path, String name) {
        try {
            return FileUtils.createUniqueFile(path, name);
        } catch (IOException e) {
            String errorMsg = String.format(messages.uniqueNameErrorMessage(), name);
            throw new FileOperationException(errorMsg);
        }
    }
}
