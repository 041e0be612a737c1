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
 * Files are copied and directories are moved; adding either kind drops everything pending.
 */
public final class DefaultFileBatch implements FileBatch {

    private List files;
    private List directories;
    FileErrorMessages messages;

    public DefaultFileBatch(FileErrorMessages messages) {

        this.files = new ArrayList();
        this.directories = new ArrayList();

        this.messages = messages;

    }

    @Override
    public final boolean isEmpty() {
        return files.isEmpty() && directories.isEmpty();
    }

    @Override
    public final void addFiles(List files) {
        // Clearing both lists means a batch holds only files or only directories, never both.
        this.clear();
        this.files.addAll(files);
    }

    @Override
    public final void addDirectories(List directories) {
        this.clear();
        this.directories.addAll(directories);
    }

    @Override
    public final void processAll(File containingDir, FileListener listener) {
        // Fixed at RENAME, so the OVERWRITE branch below runs only when dest does not exist.
        int conflictPolicy = ConflictPolicy.RENAME;

        processList(files, containingDir, conflictPolicy, new CopyEntryHandler(this, listener));
        processList(directories, containingDir, conflictPolicy, new MoveEntryHandler(this, listener));

        // Not reached when a task throws, so the entries stay pending.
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

            // The entry is already inside the target folder.
            if (file.getAbsolutePath().equals(dest.getAbsolutePath())) {
                eh.handleSamePath(file);
            } else {
                if (dest.exists() && conflictPolicy != ConflictPolicy.OVERWRITE) {
                    // Any policy other than RENAME or OVERWRITE skips the conflicting entry
                    // without notice.
                    if (conflictPolicy == ConflictPolicy.RENAME)
                        eh.handleTransfer(file, resolveFile(containingDir.getPath(), file.getName()), false);
                } else {
                    eh.handleTransfer(file, dest, true);
                }
            }
        }
    }

    private void clear() {
        files.clear();
        directories.clear();
    }

    /**
     * Package-private so the entry handlers can use it; an IOException becomes a
     * FileOperationException.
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
