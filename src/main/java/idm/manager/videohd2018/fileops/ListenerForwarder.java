/*
 * Wraps a listener so that both copies and moves reach it as onMove, while deletions fall to the
 * inherited no-op handler.
 */
package idm.manager.videohd2018.fileops;

import idm.manager.videohd2018.fileops.listener.FileListener;
import idm.manager.videohd2018.fileops.listener.NoOpListener;

import java.io.File;

final class ListenerForwarder extends NoOpListener {

    private FileListener listener;

    public ListenerForwarder(FileListener listener) {
        this.listener = listener;
    }

    /**
     * FileMover's cross-mount path copies through FileCopier, which calls onCopy per file, so each
     * copied file appears to the caller as a move.
     */
    @Override
    public final void onCopy(File src, File dest) {
        listener.onMove(src, dest);
    }

    @Override
    public final void onMove(File src, File dest) {
        listener.onMove(src, dest);
    }

}
