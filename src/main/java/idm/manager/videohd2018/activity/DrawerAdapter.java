/*
 * List adapter for the navigation drawer. It builds one text row per DrawerEntry up front, with
 * the entry's title and a left icon, and hands those same row objects back on every request. Row
 * positions match the entry list's order, which DrawerItemClickListener relies on to find the
 * clicked entry.
 */
package idm.manager.videohd2018.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import idm.manager.videohd2018.R;

import java.util.ArrayList;
import java.util.List;

final class DrawerAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor; the count and order never change afterwards.
     */
    private List<View> views = new ArrayList<>();

    public DrawerAdapter(List entries, LayoutInflater inflater) {
        for (DrawerEntry entry : (List<DrawerEntry>)entries) {
            // Inflated with no parent, because the list view attaches the row itself.
            TextView view = (TextView)inflater.inflate(R.layout.master_activity_menu_drawer_item, null);
            view.setText(entry.getTitleRes());
            view.setCompoundDrawablesWithIntrinsicBounds(entry.getIconRes(), 0,0,0);
            views.add(view);
        }
    }

    @Override
    public final Object getItem(int idx) {
        // Returns the row view, not the DrawerEntry; callers that need the entry index the entry
        // list by position.
        return viewAt(idx);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: each position always gets back its own prebuilt view.
        return viewAt(position);
    }


    @Override
    public final long getItemId(int position) {
        // The id is just the position, e.g. row 2 has id 2.
        return position;
    }

    @Override
    public final int getCount() {
        return views.size();
    }


    private View viewAt(int idx) {
        return views.get(idx);
    }
}
