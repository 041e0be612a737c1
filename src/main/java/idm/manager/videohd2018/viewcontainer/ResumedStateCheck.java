/*
 * Condition for FileViewContainer's deferred queue: ready only while the container's lifecycle
 * state is resumed.
 */
package idm.manager.videohd2018.viewcontainer;

import idm.manager.videohd2018.viewcontainer.common.deferred.Condition;

final class ResumedStateCheck implements Condition {
    final FileViewContainer owner;

    ResumedStateCheck(FileViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isReady() {
        return owner.isResumed();
    }
}
