/*
 * Connects history-list events to the browser container: showing the list, hiding it, and opening
 * a picked URL in the current tab.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

import idm.manager.videohd2018.util.KeyboardUtils;

final class HistoryCallbacksImpl
implements HistoryCallbacks {
    final WebBrowserViewContainer owner;

    HistoryCallbacksImpl(WebBrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    @Override
    public final void onUrlSelected(String url) {
        // Each picked URL is loaded in the current tab, then the list is hidden and the keyboard
        // dismissed from the container's root view.
        this.owner.tabManager.loadUrlInCurrent(url);
        this.owner.hideHistory();
        KeyboardUtils.hide(this.owner.view);
    }

    @Override
    public final void onShowHistory() {
        // The list is shown only while history is enabled in settings; a list that is already
        // visible is left alone.
        if (WebBrowserViewContainer.isHistoryEnabled() && !this.owner.isHistoryVisible()) {
            this.owner.historyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onHideHistory() {
        this.owner.hideHistory();
    }
}
