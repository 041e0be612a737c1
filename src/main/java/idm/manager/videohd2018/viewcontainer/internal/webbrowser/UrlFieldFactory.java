/*
 * Builds a URL field through the container's createUrlField and wires it up. Typing drives history
 * filtering, and Enter first hides history, then runs the container's own submit listener. Each
 * field gets its own watcher and key listener.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.LayoutInflater;
import android.widget.EditText;

final class UrlFieldFactory
implements EditTextProvider {
    final WebBrowserViewContainer owner;

    UrlFieldFactory(WebBrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    @Override
    public final EditText getEditText() {
        EditText editText = this.owner.createUrlField(LayoutInflater.from(this.owner.toolbarViews.getContext()));
        editText.addTextChangedListener(new QueryTextWatcher(this.owner));
        UrlEnterListener urlEnterListener = new UrlEnterListener();
        urlEnterListener.addListener(new HideOnSubmitListener(this.owner));
        urlEnterListener.addListener(this.owner.createSubmitListener());
        editText.setOnKeyListener(urlEnterListener);
        return editText;
    }
}
