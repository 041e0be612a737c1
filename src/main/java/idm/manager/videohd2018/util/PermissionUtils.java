/*
 * Reports whether the application context currently holds external-storage write permission. It
 * only checks and never requests.
 */
package idm.manager.videohd2018.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import idm.manager.videohd2018.MyApplication;

public final class PermissionUtils {

	public PermissionUtils() {
	}

	public static boolean hasStoragePermission() {
		return ContextCompat.checkSelfPermission(MyApplication.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}

}
