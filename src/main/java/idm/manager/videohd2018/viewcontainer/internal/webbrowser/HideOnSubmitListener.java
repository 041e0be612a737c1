package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

final class HideOnSubmitListener
implements SubmitListener {
    final BrowserViewContainer owner;

    private HideOnSubmitListener(BrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    HideOnSubmitListener(BrowserViewContainer browserViewContainer, byte ignored) {
        this(browserViewContainer);
    }

    @Override
    public final void onSubmit(String text) {
        this.owner.hideHistory();
    }
}
