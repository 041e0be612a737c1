package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.View;

final class HistoryUrlClickListener
implements View.OnClickListener {
    final HistoryAdapter adapter;

    private HistoryUrlClickListener(HistoryAdapter historyAdapter) {
        this.adapter = historyAdapter;
    }

    HistoryUrlClickListener(HistoryAdapter historyAdapter, byte ignored) {
        this(historyAdapter);
    }

    public final void onClick(View view) {
        String url = ((HistoryViewHolder)view.getTag()).urlView.getText().toString();
        this.adapter.callbacks.onUrlSelected(url);
    }
}
