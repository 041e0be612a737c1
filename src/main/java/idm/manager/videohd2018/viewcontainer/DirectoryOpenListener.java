/*
 * Forwards a directory change reported by a listing adapter to FileViewContainer.showPath, which
 * pushes a new list for that path.
 */
package idm.manager.videohd2018.viewcontainer;

final class DirectoryOpenListener implements idm.manager.videohd2018.listing.PathChangeListener {
    final FileViewContainer owner;

    DirectoryOpenListener(FileViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onPathChanged(String path) {
        owner.showPath(path);
    }
}
