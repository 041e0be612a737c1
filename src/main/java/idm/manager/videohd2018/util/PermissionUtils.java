package idm.manager.videohd2018.util;

import android.support.v4.content.ContextCompat;

import idm.manager.videohd2018.MyApplication;

public final class PermissionUtils {

	public PermissionUtils() {
	}

	public static boolean hasStoragePermission() {
		// 0 is PackageManager.PERMISSION_GRANTED.
		boolean hasPermission = ContextCompat.checkSelfPermission(MyApplication.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
		return hasPermission;
	}

}
