/*
 * Receives a path chosen in the storage-volume selector and restarts browsing there through
 * navigateTo, which clears the list stack.
 */
package idm.manager.videohd2018.viewcontainer;

final class StoragePathSelectionListener implements idm.manager.videohd2018.viewcontainer.common.sdcard.PathSelectionListener {
    final FileViewContainer owner;

    StoragePathSelectionListener(FileViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPathSelected(String path) {
        owner.navigateTo(path);
    }
}
