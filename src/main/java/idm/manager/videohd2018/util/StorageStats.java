/*
 * Queries StatFs for a path's block size, free space and total space. Byte counts are block counts
 * times block size as BigInteger, using the long getters from API 18 and the int ones before that.
 * Any failure, such as a missing path, returns null.
 */
package idm.manager.videohd2018.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.math.BigInteger;

public class StorageStats {

	private static final String tag = StorageStats.class.getSimpleName();

	private StorageStats() {
	}

	/**
	 * The block size of the file system holding the directory, or null when stat fails.
	 */
	public static Long getBlockSize(String externalDirectory) {
		Long value = null;
		try {
			StatFs stat = new StatFs(externalDirectory);
			// Converts the shared BigInteger helper's result back to a Long for callers.
			value = getBlockSize(stat).longValue();
		} catch (Exception e) {
			(new StringBuilder()).append("Unable to stat external memory: ").append(Environment.getExternalStorageDirectory().getPath());
		}

		return value;
	}

	public static BigInteger getAvailableBytes(String filePath) {
		BigInteger bytes = null;
		try {
			StatFs stat = new StatFs(filePath);
			// Counts only blocks available to the app. For example, 1,000,000 blocks of 4096 bytes
			// gives 4,096,000,000, which is more than an int holds.
			bytes = BigInteger.valueOf(Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks()).multiply(getBlockSize(stat));
		} catch (Exception e) {
		}
		return bytes;
	}

	public static BigInteger getTotalBytes(String filePath) {
		BigInteger bytes = null;
		try {
			StatFs stat = new StatFs(filePath);
			bytes = BigInteger.valueOf(Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : stat.getBlockCount()).multiply(getBlockSize(stat));
		} catch (Exception e) {
		}
		return bytes;
	}

	@SuppressLint("NewApi")
	private static BigInteger getBlockSize(StatFs stat) {
		BigInteger bytes;
		if (android.os.Build.VERSION.SDK_INT >= 18) {
			bytes = BigInteger.valueOf(stat.getBlockSizeLong());
		} else {
			bytes = BigInteger.valueOf(stat.getBlockSize());
		}

		return bytes;
	}

}
