/*
 * Its paths are the primary storage root plus secondary mount points, assigned as a new list.
 * isRemovableDevice is false, so inherited isWritable is false for every file, while isRemovable
 * is true for any file.
 */
package idm.manager.videohd2018.storage.volumes;

public final class MountStorageProvider extends BaseStorageProvider {

    @Override
    protected final boolean isRemovableDevice() {
        return false;
    }

    @Override
    protected final void ensurePaths() {
        if (paths.isEmpty()) {
            paths = StorageUtils.getAllStoragePaths();
            collectWritablePaths();
        }
    }

    @Override
    public final boolean isRemovable(String filePath) {
        return true;
    }
}
