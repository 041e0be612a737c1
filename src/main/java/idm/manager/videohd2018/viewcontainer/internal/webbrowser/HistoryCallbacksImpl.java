package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import idm.manager.videohd2018.util.KeyboardUtils;

final class HistoryCallbacksImpl
implements HistoryCallbacks {
    final BrowserViewContainer owner;

    private HistoryCallbacksImpl(BrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    HistoryCallbacksImpl(BrowserViewContainer browserViewContainer, byte ignored) {
        this(browserViewContainer);
    }

    @Override
    public final void onUrlSelected(String url) {
        this.owner.controller.loadUrlInCurrent(url);
        this.owner.hideHistory();
        KeyboardUtils.hide(this.owner.view);
    }

    @Override
    public final void onShowHistory() {
        if (BrowserViewContainer.isEnabled() && !this.owner.isHistoryVisible()) {
            this.owner.historyView.setVisibility(0);
        }
    }

    @Override
    public final void onHideHistory() {
        this.owner.hideHistory();
    }
}
