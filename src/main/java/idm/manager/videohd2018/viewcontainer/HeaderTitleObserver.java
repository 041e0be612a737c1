/*
 * Keeps the list header and the empty-state header showing the adapter's path whenever the adapter
 * reports a data change. Its reference to the adapter is weak, so the observer does not keep the
 * adapter alive, and once the adapter is collected onChanged does nothing.
 */
package idm.manager.videohd2018.viewcontainer;

import android.database.DataSetObserver;
import android.widget.TextView;

import idm.manager.videohd2018.listing.FileBrowserAdapter;

import java.lang.ref.WeakReference;

final class HeaderTitleObserver extends DataSetObserver {
    final FileViewContainer owner;
    private WeakReference adapterRef;
    private TextView header;

    public HeaderTitleObserver(FileViewContainer owner, FileBrowserAdapter adapter, TextView header) {
        this.owner = owner;
        this.header = header;
        adapterRef = new WeakReference(adapter);
    }

    @Override
    public final void onChanged() {
        if (adapterRef.get() != null) {
            header.setText(((FileBrowserAdapter) adapterRef.get()).getPath());
            owner.emptyHeader.setText(((FileBrowserAdapter) adapterRef.get()).getPath());
        }
    }
}
