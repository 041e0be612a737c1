/*
 * Visitor that continues at every step; subclasses can override only onFile, since the directory
 * hooks are final.
 */
package idm.manager.videohd2018.fileops;

import java.io.File;

public class DefaultFileVisitor implements FileVisitor {

    @Override
    public int onFile(File f) {
        return VisitResult.CONTINUE;
    }

    @Override
    public final int onEnterDirectory() {
        return VisitResult.CONTINUE;
    }

    @Override
    public final int onLeaveDirectory() {
        return VisitResult.CONTINUE;
    }
}
