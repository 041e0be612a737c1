package idm.manager.videohd2018.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import idm.manager.videohd2018.MyApplication;

public final class KeyboardUtils
{

	public static void hide(View input)
	{
		InputMethodManager imm = (InputMethodManager)MyApplication.getInstance().getSystemService("input_method");
		// 2 is HIDE_NOT_ALWAYS.
		imm.hideSoftInputFromWindow(input.getApplicationWindowToken(), 2);
	}
}
