/*
 * Refreshes the current tab's preview once a second while the tab panel is shown; each run reposts
 * itself before doing its work, and hidePanel removes it.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

final class PeriodicUpdater implements Runnable {
    final TabManager manager;

    PeriodicUpdater(TabManager tabManager) {
        manager = tabManager;}

    @Override
    public final void run() {
        manager.handler.postDelayed(manager.periodicUpdate, 1000L);
        manager.handler.obtainMessage();
        BrowserTab tab = manager.getCurrentTab();
        if(tab != null) tab.refreshPreview();
    }

}
