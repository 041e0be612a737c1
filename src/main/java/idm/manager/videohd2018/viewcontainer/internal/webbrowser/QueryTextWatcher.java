/*
 * Drives history suggestions from typing in the URL field: non-empty text filters the list and
 * empty text hides it.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryTextWatcher
implements TextWatcher {
    final WebBrowserViewContainer owner;

    QueryTextWatcher(WebBrowserViewContainer browserViewContainer) {
        this.owner = browserViewContainer;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            if (WebBrowserViewContainer.isHistoryEnabled()) {
                // A hidden list was emptied by hideHistory, so it is reloaded from storage before
                // the first filter; while the list is visible, the loaded entries are reused.
                if (!this.owner.isHistoryVisible()) {
                    this.owner.getHistoryAdapter().reload();
                }
                this.owner.getHistoryAdapter().filter(charSequence);
            }
        } else {
            // Clearing the field hides the list and empties the adapter.
            this.owner.hideHistory();
        }
    }
}
