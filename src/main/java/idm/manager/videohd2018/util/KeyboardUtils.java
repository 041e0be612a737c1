/*
 * Hides the soft keyboard for the window that holds the given view, using the application-wide
 * input method service. HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
 */
package idm.manager.videohd2018.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import idm.manager.videohd2018.MyApplication;

public final class KeyboardUtils
{

	public static void hide(View input)
	{
		InputMethodManager imm = (InputMethodManager)MyApplication.getInstance().getSystemService("input_method");
		imm.hideSoftInputFromWindow(input.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
