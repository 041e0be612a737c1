/*
 * Routes every storage query to one StorageProvider chosen at class initialisation by the running
 * API level: EmulatedStorageProvider from Marshmallow (API 23), PrimaryStorageProvider from KitKat
 * (API 19), MountStorageProvider below. The field is never reassigned in this class, so the choice
 * holds for the process.
 */
package idm.manager.videohd2018.util;

import android.os.Build;

import idm.manager.videohd2018.storage2.StorageProvider;
import idm.manager.videohd2018.storage.volumes.EmulatedStorageProvider;
import idm.manager.videohd2018.storage.volumes.MountStorageProvider;
import idm.manager.videohd2018.storage.volumes.PrimaryStorageProvider;

import java.util.List;

public final class StorageUtils {

    private static StorageProvider implementation = selectImplementation();

    private static StorageProvider selectImplementation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new EmulatedStorageProvider();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new PrimaryStorageProvider();
        } else{
            return new MountStorageProvider();
        }
    }

    public static String getStoragePath() {
        return implementation.getPrimaryPath();
    }

    public static List<String> getStorageVolumes() {
        return implementation.getPaths();
    }

    public static String getStoragePathFor(String path) {
        return implementation.getPathFor(path);
    }

    public static boolean hasMultipleStorageVolumes() {
        return implementation.hasMultiplePaths();
    }

    /**
     * Returns the provider's isWritable answer for the path.
     */
    public static boolean isInAppDir(String path) {
        return implementation.isWritable(path);
    }

    /**
     * Returns the provider's isRemovable answer for the path.
     */
    public static boolean isOutsideAppDir(String path) {
        return implementation.isRemovable(path);
    }

    public static boolean isExternalStorageMounted() {
        return implementation.isAvailable();
    }

    public static boolean isOnExternalVolume(String path) {
        return implementation.isOnExternalVolume(path);
    }

}
