/*
 * Shared precondition checks for file tasks. Each check throws an unchecked FileOperationException
 * whose text comes from the injected FileErrorMessages. That text is used as a String.format
 * pattern with one path argument. Subclasses call these checks before touching the file system.
 */
package idm.manager.videohd2018.fileops;

import idm.manager.videohd2018.fileops.errors.FileErrorMessages;
import idm.manager.videohd2018.util.FileUtils;

import java.io.File;

public abstract class AbstractFileTask implements FileTask {

    private FileErrorMessages messages;

    public AbstractFileTask(FileErrorMessages messages) {
        this.messages = messages;
    }

    /**
     * An existing destination either fails the task (overwrite false) or is removed recursively by
     * FileDeleter, so the task can write a fresh tree. A missing destination passes unchanged.
     */
    protected final void prepareDestination(File dest, boolean overwrite) {
        if (dest.exists()) {
            if (!overwrite) {
                String errorMsg = String.format(messages.destinationExistsMessage(), dest.getPath());
                throw new FileOperationException(errorMsg);
            }

            new FileDeleter(dest).execute();
        }
    }

    protected final void requireExists(File file) {
        if (!file.exists()) {
            String errorMsg = String.format(messages.sourceMissingMessage(), file.getPath());
            throw new FileOperationException(errorMsg);
        }
    }

    /**
     * Both writability checks report the path FileUtils.getParentPath gives, rather than the
     * file's own path.
     */
    protected final void requireWritableSource(File file) {
        if (!isWritable(file)) {
            String errorMsg = String.format(messages.sourceReadOnlyMessage(), FileUtils.getParentPath(file.getAbsolutePath()));
            throw new FileOperationException(errorMsg);
        }
    }

    protected final void requireWritableDestination(File dest) {
        if (!isWritable(dest)) {
            String errorMsg = String.format(messages.destinationReadOnlyMessage(), FileUtils.getParentPath(dest.getAbsolutePath()));
            throw new FileOperationException(errorMsg);
        }
    }

    /**
     * Writability is judged on the path FileUtils.getParentPath returns for the absolute path, not
     * on the file itself, so a destination that does not exist yet can still pass.
     */
    private static boolean isWritable(File file) {
        String parentPath = FileUtils.getParentPath(file.getAbsolutePath());
        return new File(parentPath).canWrite();
    }
}
