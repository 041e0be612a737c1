/*
 * Listener that ignores every event; subclasses may override onCopy and onMove, but onDelete is
 * final.
 */
package idm.manager.videohd2018.fileops.listener;

import java.io.File;

public class NoOpListener implements FileListener {

    @Override
    public void onCopy(File src, File dest) {}

    @Override
    public void onMove(File src, File dest) {}

    @Override
    public final void onDelete(File f) {}
}
