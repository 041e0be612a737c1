/*
 * ScreenStateListener whose three callbacks do nothing, for callers that need a listener but no
 * screen-mode reaction.
 */
package idm.manager.videohd2018.util;

public final class NoOpScreenStateListener implements ScreenStateListener {

    public NoOpScreenStateListener() {
    }

    @Override
    public final void updateMode() {
    }

    @Override
    public final void restoreMode() {
    }

    @Override
    public final void setMultiWindowMode(boolean multiWindow) {
    }

}
