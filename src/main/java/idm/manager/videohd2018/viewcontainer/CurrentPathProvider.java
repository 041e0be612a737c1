/*
 * Gives FileMessageController the path of the list on top of FileViewContainer's stack, read again
 * on every call.
 */
package idm.manager.videohd2018.viewcontainer;

final class CurrentPathProvider {
    final FileViewContainer owner;

    CurrentPathProvider(FileViewContainer owner) {
        this.owner = owner;
    }

    public final String getPath() {
        return this.owner.getCurrentAdapter().getPath();
    }
}
