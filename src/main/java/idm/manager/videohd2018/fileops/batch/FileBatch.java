/*
 * Pending set of files to copy or move, run against a target folder by processAll, which reports
 * to a listener.
 */
package idm.manager.videohd2018.fileops.batch;

import idm.manager.videohd2018.fileops.listener.FileListener;

import java.io.File;
import java.util.List;

public interface FileBatch {

    void processAll(File containingDir, FileListener listener);

    void addToCopy(List files);

    boolean isEmpty();

    void addToMove(List files);
}
