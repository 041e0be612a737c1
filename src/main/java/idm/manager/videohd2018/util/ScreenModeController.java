/*
 * Maps screen-state events onto layout calls of a ScreenController. Multi-window exists only from
 * API 24, so older devices always get the default or restored default layout. Newer devices pick
 * the multi-window or full-window layout from the activity's state or from the flag passed in.
 */
package idm.manager.videohd2018.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

import idm.manager.videohd2018.screen.ScreenController;

public final class ScreenModeController
	implements ScreenStateListener
{

	private Activity activity;
	private ScreenController controller;

	public ScreenModeController(Activity activity, ScreenController controller)
	{
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	@SuppressLint({
		"NewApi"
	})
	public final void updateMode()
	{
		if (Build.VERSION.SDK_INT >= 24)
		{
			if (activity.isInMultiWindowMode())
				controller.showMultiWindowLayout();
			else
				controller.showFullWindowLayout();
		} else
		{
			controller.showDefaultLayout();
		}
	}

	@Override
	public final void restoreMode()
	{
		// On API 24 and up, restore always goes back to the multi-window layout, whatever the
		// current mode.
		if (Build.VERSION.SDK_INT >= 24)
			controller.showMultiWindowLayout();
		else
			controller.restoreDefaultLayout();
	}

	@Override
	public final void setMultiWindowMode(boolean multiWindow)
	{
		if (multiWindow)
			controller.showMultiWindowLayout();
		else
			controller.showFullWindowLayout();
	}
}
