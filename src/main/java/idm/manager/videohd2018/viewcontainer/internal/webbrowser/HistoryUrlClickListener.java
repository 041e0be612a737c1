/*
 * Opens a history row's URL by reading it back from the row's URL text view through the holder
 * tag, so the click loads exactly the text shown.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

final class HistoryUrlClickListener
implements View.OnClickListener {
    final HistoryAdapter adapter;

    HistoryUrlClickListener(HistoryAdapter historyAdapter) {
        this.adapter = historyAdapter;
    }

    public final void onClick(View view) {
        String url = ((HistoryViewHolder)view.getTag()).urlView.getText().toString();
        this.adapter.callbacks.onUrlSelected(url);
    }
}
