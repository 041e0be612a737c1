/*
 * Holds one history row's icon, title and URL views, stored as that row's tag.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView urlView;
}
