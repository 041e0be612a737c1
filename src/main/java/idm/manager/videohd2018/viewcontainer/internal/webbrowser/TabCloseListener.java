/*
 * Closes the tab whose close button was clicked. If that tab is the one shown, the tab to its
 * right is shown first, or the tab to its left when it is the last one; a lone tab is only paused.
 * When the list ends up empty, a fresh tab is added.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

final class TabCloseListener implements View.OnClickListener {
    final TabManager manager;

    TabCloseListener(TabManager tabManager) {
        manager = tabManager;}

    @Override
    public final void onClick(View v) {
        int tabIndex = -1;
        for(int i = 0; i < manager.tabs.size(); i++) {
            if (manager.tabs.get(i).isCloseButton(v)) {
                tabIndex = i;
                break;
            }
        }


        if (manager.isValidIndex(tabIndex)) {
            BrowserTab tab = manager.tabs.get(tabIndex);
            if (tab == manager.getCurrentTab()) {
                if (manager.tabs.size() > 1)
                    manager.switchToTab(tabIndex < manager.tabs.size() - 1 ? tabIndex + 1 : tabIndex - 1);
                else tab.pause();
            }
            tab.destroy();
            manager.tabsContainer.removeView(manager.tabs.get(tabIndex).getTabView());
            manager.tabs.remove(tabIndex);
        }
        if(manager.tabs.isEmpty()) {
            manager.addTab();
        }
    }
}
