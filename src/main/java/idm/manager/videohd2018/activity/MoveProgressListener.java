/*
 * Progress listener for moving the old download root: for each file copied or moved it publishes
 * the source file through MoveTask, so the picker shows that file's name. All other events keep
 * NoOpListener's behavior.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.fileops.listener.NoOpListener;

import java.io.File;

final class MoveProgressListener extends NoOpListener {
    final MoveTask owner;

    MoveProgressListener(MoveTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCopy(File source, File destination) {
        owner.publishFileProgress(new File[]{source});
    }

    @Override
    public final void onMove(File source, File destination) {
        owner.publishFileProgress(new File[]{source});
    }

}
