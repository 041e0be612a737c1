package idm.manager.videohd2018.fileops;

import java.io.File;

/**
 * Callbacks return VisitResult.CONTINUE or STOP; anything else also ends the walk.
 */
public interface FileVisitor {

    /**
     * Called to notify that a file has been found.
     *
     * @param f the file visited.
     *
     * @return a {@link VisitResult}.
     */
    int onFile(File f);

    /**
     * Called to notify that a directory is about to be entered.
     *
     * @return a {@link VisitResult}.
     */
    int onEnterDirectory();

    /**
     * Called to notify that a directory is about to be left.
     *
     * @return a {@link VisitResult}.
     */
    int onLeaveDirectory();
}
