/*
 * Batch handler that runs each transfer as a FileMover with the given listener and the batch's
 * messages; moving a file into its own folder is skipped.
 */
package idm.manager.videohd2018.fileops.batch;

import idm.manager.videohd2018.fileops.FileMover;
import idm.manager.videohd2018.fileops.listener.FileListener;

import java.io.File;

final class MoveEntryHandler implements EntryHandler {

    final DefaultFileBatch batch;
    private FileListener listener;

    public MoveEntryHandler(DefaultFileBatch batch, FileListener listener) {
        this.batch = batch;
        this.listener = listener;
    }

    /**
     * Does nothing.
     *
     * @see EntryHandler#handleSamePath(java.io.File)
     */
    @Override
    public final void handleSamePath(File file) {}

    /**
     * @see EntryHandler#handleTransfer(java.io.File,java.io.File,boolean)
     */
    @Override
    public final void handleTransfer(File file, File dest, boolean overwrite) {
        // processList passes overwrite true only when the destination did not exist, and false
        // together with a unique name otherwise.
        new FileMover(file, dest, overwrite, listener, batch.messages).execute();
    }
}
