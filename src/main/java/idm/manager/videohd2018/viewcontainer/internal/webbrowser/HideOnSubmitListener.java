package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

final class HideOnSubmitListener
implements SubmitListener {
    final WebBrowserViewContainer owner;

    private HideOnSubmitListener(WebBrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    HideOnSubmitListener(WebBrowserViewContainer browserViewContainer, byte ignored) {
        this(browserViewContainer);
    }

    @Override
    public final void onSubmit(String text) {
        this.owner.hideHistory();
    }
}
