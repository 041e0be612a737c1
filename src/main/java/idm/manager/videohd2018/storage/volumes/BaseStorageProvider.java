/*
 * Shared base for storage providers. Each path query first calls ensurePaths, where subclasses
 * fill paths lazily and usually call collectWritablePaths to keep the entries the file system
 * reports writable. getPrimaryPath and getPathFor choose from these lists, while isWritable and
 * isOnExternalVolume go to StorageUtils directly. isRemovableDevice decides whether isWritable
 * checks app directories at all.
 */
package idm.manager.videohd2018.storage.volumes;

import android.os.Build;
import android.os.Environment;

import idm.manager.videohd2018.storage2.StorageProvider;
import idm.manager.videohd2018.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseStorageProvider implements StorageProvider {

    protected List<String> paths;
    protected List<String> writablePaths;

    /**
     * Mount points of secondary volumes, read on the first isOnExternalVolume call and reused
     * after that, so volumes mounted later are not seen.
     */
    private List<String> cachedMounts;

    protected BaseStorageProvider() {
        paths = new ArrayList<>(8);
        writablePaths = new ArrayList<>(8);
    }

    protected abstract boolean isRemovableDevice();

    protected abstract void ensurePaths();

    @Override
    public String getPrimaryPath() {
        ensurePaths();

        // With no writable path, the external storage root is returned instead.
        return writablePaths.size() > 0 ? writablePaths.get(0) : Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public final List<String> getPaths() {
        ensurePaths();
        return paths;
    }

    @Override
    public final String getPathFor(String filePath) {
        ensurePaths();

        // Pick the longest storage path that contains the file
        String storagePath = FileUtils.separator;
        // The separator string is the fallback when no path contains the file. A path is tested
        // only if it is longer than the current best. Example: with paths /storage/emulated/0 and
        // /storage/ABCD, the file /storage/ABCD/Movies/a.mp4 is within only the second, which is
        // returned.
        for (String path : paths) {
            final int length = path.length();
            if (length > storagePath.length()) {
                if (StorageUtils.isWithin(filePath, path)) {
                    storagePath = path;
                }
            }
        }
        return storagePath;
    }

    @Override
    public final boolean hasMultiplePaths() {
        ensurePaths();
        return paths.size() > 1;
    }

    @Override
    public final boolean isWritable(String filePath) {
        // Check the app's dedicated directory
        String dedicatedDir = this.isRemovableDevice() ? StorageUtils.getAppDirPath() : "";
        // Only providers reporting a removable device accept files under the app's own external
        // directory; getAppDirPath returns null when that directory is unavailable, and then the
        // check is skipped.
        if (isRemovableDevice() && dedicatedDir != null) {
            if (StorageUtils.isWithin(filePath, dedicatedDir))
                return true;
        }

        // Otherwise, lets try a best-effort approach
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isRemovableDevice()) {
            // The index 0 is already checked, so lets check the other
            List<String> paths = StorageUtils.getAppDirPaths();
            for (int i = 1; i < paths.size(); i++) {
                if (StorageUtils.isWithin(filePath, paths.get(i))) {
                    return true;
                }
            }
        }
        // When isRemovableDevice is false, both checks above are skipped, so every file reaches
        // this line and is reported not writable.
        return false;
    }

    @Override
    public final boolean isOnExternalVolume(String filePath) {
        if (cachedMounts == null) {
            cachedMounts = StorageUtils.getExternalStoragePaths();
        }

        for (final String path : cachedMounts) {
            if (StorageUtils.isWithin(filePath, path))
                return true;

        }

        return false;
    }

    @Override
    public final boolean isAvailable() {
        // Every condition must hold: storage neither unmounted nor shared, an app directory
        // present, and on KitKat and later no null entry among the external files or media
        // directories (media only from Lollipop). A null entry stands for a volume that is not
        // currently available.
        String state = Environment.getExternalStorageState();
        return !state.equals(Environment.MEDIA_UNMOUNTED)
                && !state.equals(Environment.MEDIA_SHARED)
                && StorageUtils.getAppDirPath() != null
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                     && StorageUtils.countNullFileDirs() > 0)
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                     && StorageUtils.countNullMediaDirs() > 0);
    }

    /**
     * Runs only while writablePaths is empty, so the first non-empty result stays in place; if no
     * path was writable, a later call tries again.
     */
    protected final void collectWritablePaths() {
        if (writablePaths.isEmpty()) {
            for (String path : paths) {
                if (new File(path).canWrite())
                    writablePaths.add(path);
            }
        }
    }
}
