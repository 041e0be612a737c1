/*
 * Submit hook that ignores the entered text and closes its container's history suggestion list.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

final class HideOnSubmitListener
implements SubmitListener {
    final WebBrowserViewContainer owner;

    HideOnSubmitListener(WebBrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    @Override
    public final void onSubmit(String text) {
        this.owner.hideHistory();
    }
}
