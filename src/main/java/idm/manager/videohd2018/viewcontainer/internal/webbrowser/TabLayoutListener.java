/*
 * Refreshes every tab's preview when the size of the tab strip changes while the panel is shown.
 * The last width and height are remembered, so a relayout at the same size does not trigger a
 * refresh. showPanel registers this listener and hidePanel removes it.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.ViewTreeObserver;

final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TabManager manager;
    private int lastWidth = 0;
    private int lastHeight = 0;

    TabLayoutListener(TabManager tabManager) {
        manager = tabManager;}


    @Override
    public final void onGlobalLayout() {
        if (lastWidth != manager.tabsContainer.getWidth() || lastHeight != manager.tabsContainer.getHeight()) {
            lastWidth = manager.tabsContainer.getWidth();
            lastHeight = manager.tabsContainer.getHeight();
            for(BrowserTab tab: manager.tabs) {
                tab.refreshPreview();
            }
        }
    }
}
