/*
 * Depth-first walk from a root that calls the visitor on entering each directory, on each regular
 * file and on leaving each directory. A STOP from any callback ends the walk. Every step is
 * guarded by result == CONTINUE and each child's result is returned upward, so remaining siblings
 * are skipped and no further leave calls are made.
 */
package idm.manager.videohd2018.fileops;

import java.io.File;

public final class FileTreeWalker implements FileTask {

    private File root;
    private FileVisitor visitor;

    public FileTreeWalker(File root, FileVisitor visitor) {
        this.root = root;
        this.visitor = visitor;
    }

    /**
     * Walks the tree under the root, if the root exists.
     */
    public final void walk() {
        if (root.exists())
            walkTree(root);
    }

    /**
     * Returns the visit result so that the calling level stops on STOP.
     */
    private int walkTree(File f) {
        int result = VisitResult.CONTINUE;

        boolean isDir = f.isDirectory();
        if (result == VisitResult.CONTINUE && isDir)
            result = visitor.onEnterDirectory();

        if (result == VisitResult.CONTINUE && f.isFile())
            result = visitor.onFile(f);

        if (result == VisitResult.CONTINUE && isDir) {
            result = VisitResult.CONTINUE;
            // list() returns null for an unreadable directory, which is walked as empty.
            String[] children = f.list();
            for (int i = 0; children != null && i < children.length && result == VisitResult.CONTINUE; i++)
                result = walkTree(new File(f, children[i]));
        }

        if (result == VisitResult.CONTINUE && isDir)
            result = visitor.onLeaveDirectory();

        return result;
    }
}
