package idm.manager.videohd2018.util;

import android.os.Build;

import idm.manager.videohd2018.storage2.StorageProvider;
import idm.manager.videohd2018.storage.volumes.EmulatedStorageProvider;
import idm.manager.videohd2018.storage.volumes.MountStorageProvider;
import idm.manager.videohd2018.storage.volumes.PrimaryStorageProvider;

import java.util.List;

public final class StorageUtils {

    /**
     * Chosen once at class load from the SDK level: M and later, KITKAT and later, or older.
     */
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

    /**
     * Several of these wrappers call a provider method whose name differs from the wrapper's, so
     * behavior follows the provider call.
     */
    public static boolean isStorageAvailable() {
        return implementation.hasMultiplePaths();
    }

    public static boolean isStorageWritable(String path) {
        return implementation.isWritable(path);
    }

    public static boolean isStorageReadable(String path) {
        return implementation.isRemovable(path);
    }

    public static boolean isExternalStorageMounted() {
        return implementation.isAvailable();
    }

    public static boolean isStorageEmpty(String path) {
        return implementation.isOnExternalVolume(path);
    }

}
