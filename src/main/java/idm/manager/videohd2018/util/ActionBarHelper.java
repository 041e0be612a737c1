package idm.manager.videohd2018.util;

public final class ActionBarHelper
{

	public ActionBarHelper()
	{
	}

	/**
	 * Turns the home/up affordance on or off; v stands for the support action bar.
	 */
	public static void enableHomeUp(android.support.v7.app.a v)
	{
		applyHomeUp(v, true);
	}

	public static void disableHomeUp(android.support.v7.app.a v)
	{
		applyHomeUp(v, false);
	}

	private static void applyHomeUp(android.support.v7.app.a v, boolean flag)
	{
		v.b(flag);
		v.a();
		v.a(true);
	}
}
