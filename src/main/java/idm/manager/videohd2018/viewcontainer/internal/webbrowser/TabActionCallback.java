/*
 * Drives the contextual action bar shown with the tab panel: it inflates the tab actions, adds a
 * tab, or closes every tab and starts a fresh one, and it hides the panel when the action mode
 * ends.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.Menu;
import android.view.MenuItem;

import idm.manager.videohd2018.R;

final class TabActionCallback implements android.support.v7.view.ActionMode.Callback {
    final TabManager manager;

    TabActionCallback(TabManager tabManager) {
        manager = tabManager;}

    @Override
    public final boolean onCreateActionMode(android.support.v7.view.ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.browser_vc_tabs_actions, menu);
        return true;}

    @Override
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;}

    @Override
    public final void onDestroyActionMode(android.support.v7.view.ActionMode actionMode) {
        // When hidePanel itself finishes the mode, the panel is already hidden, so this call
        // returns early there.
        manager.hidePanel();}

    @Override
    public final boolean onActionItemClicked(android.support.v7.view.ActionMode actionMode, MenuItem menuItem) {
        boolean actionHandled = true;
        switch (menuItem.getItemId()) {
            case R.id.addTab:
                manager.addTab();
                break;

            case R.id.removeAllTabs:
                BrowserTab activeTab = manager.getCurrentTab();
                // Only the displayed tab is paused first, so its address bar leaves the toolbar
                // before the tab is destroyed.
                for (BrowserTab tab: manager.tabs) {
                    if (tab == activeTab)
                        tab.pause();
                    tab.destroy();
                }

                manager.tabsContainer.removeAllViews();
                manager.tabs.clear();
                // A fresh tab is added and selected at once; the old WebView is still in the
                // browser container at this point, but no tab owns it, so switchToTab treats it as
                // having no current tab and replaces it.
                manager.addTab();
                break;

            default:
                actionHandled = false;
        }
        return actionHandled;
    }
}
