/*
 * Batch handler that carries out each entry as a FileCopier run, using the given listener and the
 * batch's messages.
 */
package idm.manager.videohd2018.fileops.batch;

import idm.manager.videohd2018.fileops.FileCopier;
import idm.manager.videohd2018.fileops.listener.FileListener;

import java.io.File;

final class CopyEntryHandler implements EntryHandler {

    final DefaultFileBatch batch;
    private FileListener listener;

    public CopyEntryHandler(DefaultFileBatch batch, FileListener listener) {
        this.batch = batch;
        this.listener = listener;
    }


    /**
     * @see EntryHandler#handleSamePath(java.io.File)
     */
    @Override
    public final void handleSamePath(File file) {
        // A file copied into its own folder goes to a unique name from resolveFile in the same
        // parent, with overwrite false, so the original stays untouched.
        File dest = batch.resolveFile(file.getParent(), file.getName());
        new FileCopier(file, dest, false, listener, batch.messages).execute();
    }

    /**
     * @see EntryHandler#handleTransfer(java.io.File,java.io.File,boolean)
     */
    @Override
    public final void handleTransfer(File file, File dest, boolean overwrite) {
        new FileCopier(file, dest, overwrite, listener, batch.messages).execute();
    }

}
