/*
 * Integer codes a visitor returns to keep walking or to stop the walk.
 */
package idm.manager.videohd2018.fileops;

public final class VisitResult {

    public final static int CONTINUE = 1;

    public final static int STOP = 2;

    private final static int[] codes = new int[] { CONTINUE, STOP };

    protected VisitResult() {}
}
