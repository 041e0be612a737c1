/*
 * Shows the tab whose screenshot or placeholder was clicked and then hides the panel; a click that
 * matches no card leaves the index at -1, which switchToTab ignores while the panel still closes.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

final class TabSelectListener implements View.OnClickListener {
    final TabManager manager;

    TabSelectListener(TabManager tabManager) {
        manager = tabManager;}

    @Override
    public final void onClick(View v) {
        int tabIndex = -1;
        for(int i = 0; i < manager.tabs.size(); i++) {
            if (manager.tabs.get(i).isScreenShotView(v)) {
                tabIndex = i;
                break;
            }
        }
        manager.selectTab(tabIndex);
    }
}
