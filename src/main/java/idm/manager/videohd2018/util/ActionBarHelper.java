/*
 * Toggles the action bar's up arrow through one shared routine that also calls a() and always
 * enables the home button.
 */
package idm.manager.videohd2018.util;

import android.support.v7.app.ActionBar;

public final class ActionBarHelper
{

	public ActionBarHelper()
	{
	}

	/**
	 * Turns the home/up affordance on or off.
	 */
	public static void enableHomeUp(ActionBar actionBar)
	{
		applyHomeUp(actionBar, true);
	}

	public static void disableHomeUp(ActionBar actionBar)
	{
		applyHomeUp(actionBar, false);
	}

	private static void applyHomeUp(ActionBar actionBar, boolean showHomeAsUp)
	{
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
		actionBar.a();
		// This stays true even on the disable path, so the home button remains clickable without
		// the arrow.
		actionBar.setHomeButtonEnabled(true);
	}
}
