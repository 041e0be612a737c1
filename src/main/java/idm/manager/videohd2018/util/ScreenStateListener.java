package idm.manager.videohd2018.util;

/**
 * Screen layout events: update to the current mode, follow a multi-window change, or restore.
 */
public interface ScreenStateListener
{

	void updateMode();

	void setMultiWindowMode(boolean multiWindow);

	void restoreMode();
}
