/*
 * Its paths are all storage roots followed by the app's external directories, so the list can hold
 * both a volume root and a directory inside it. getPrimaryPath returns the storage root whether or
 * not it is writable. A file counts as removable exactly when isWritable rejects it.
 */
package idm.manager.videohd2018.storage.volumes;

import android.os.Environment;

public class PrimaryStorageProvider extends BaseStorageProvider {

    @Override
    protected final boolean isRemovableDevice() {
        return  true;
    }

    @Override
    public String getPrimaryPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected final void ensurePaths() {
        if (paths.isEmpty()) {
            paths.addAll(StorageUtils.getAllStoragePaths());
            paths.addAll(StorageUtils.getAppDirPaths());
            collectWritablePaths();
        }
    }

    @Override
    public final boolean isRemovable(String filePath) {
        return !isWritable(filePath);
    }
}
