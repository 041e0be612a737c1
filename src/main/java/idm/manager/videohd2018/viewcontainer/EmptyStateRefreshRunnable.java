/*
 * Posted by FileViewContainer.onResume2 so that updateEmptyState runs as a later message on the
 * handler's looper instead of during the resume call.
 */
package idm.manager.videohd2018.viewcontainer;

final class EmptyStateRefreshRunnable implements Runnable {
    final FileViewContainer container;

    EmptyStateRefreshRunnable(FileViewContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        container.updateEmptyState();
    }
}
