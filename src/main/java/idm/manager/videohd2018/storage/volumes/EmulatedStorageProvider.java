/*
 * When storage permission is granted or there is no app directory, the primary path is the
 * external storage root; otherwise it is the app's own external directory.
 */
package idm.manager.videohd2018.storage.volumes;

import android.os.Environment;

import idm.manager.videohd2018.util.PermissionUtils;

public final class EmulatedStorageProvider extends PrimaryStorageProvider {

    @Override
    public final String getPrimaryPath() {
        String path = StorageUtils.getAppDirPath();
        return PermissionUtils.hasStoragePermission() || path == null
               ? Environment.getExternalStorageDirectory().getPath()
               : path;
    }
}
