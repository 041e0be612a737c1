/*
 * Strategy for one batch entry: the same-folder case, or a transfer to dest.
 */
package idm.manager.videohd2018.fileops.batch;

import java.io.File;

interface EntryHandler {

    void handleSamePath(File file);

    void handleTransfer(File file, File dest, boolean overwrite);
}
