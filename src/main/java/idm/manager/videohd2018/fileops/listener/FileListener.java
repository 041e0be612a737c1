/*
 * Callbacks for deletions, copies and moves, given the files involved.
 */
package idm.manager.videohd2018.fileops.listener;

import java.io.File;

public interface FileListener {

    void onDelete(File target);

    void onCopy(File src, File dest);

    void onMove(File src, File dest);
}
