/*
 * Deferred task queued by navigateTo that passes its path to the storage selector's selectPath
 * when the queue runs it.
 */
package idm.manager.videohd2018.viewcontainer;

import idm.manager.videohd2018.viewcontainer.common.deferred.Task;

final class LoadPathCallback implements Task {
    final FileViewContainer owner;
    private String path;

    public LoadPathCallback(FileViewContainer owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        owner.sdCardSelector.selectPath(path);
    }
}
