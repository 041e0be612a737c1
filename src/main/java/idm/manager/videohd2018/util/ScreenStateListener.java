package idm.manager.videohd2018.util;

/**
 * Screen layout events: update to the current mode, force a full-screen state, or restore.
 */
public interface ScreenStateListener
{

	void updateMode();

	void setFullScreen(boolean flag);

	void restoreMode();
}
