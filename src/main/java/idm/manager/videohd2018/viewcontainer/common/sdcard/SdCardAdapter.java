/*
 * Feeds a spinner with one text row per entry of a list of label strings. It uses one layout for
 * the closed spinner and another for its dropdown rows. Both views reuse the passed-in row when
 * there is one and only reset its title text. Item ids are simply positions.
 */
package idm.manager.videohd2018.viewcontainer.common.sdcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import idm.manager.videohd2018.R;

import java.util.List;

public final class SdCardAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * This is a raw list whose entries are cast to String when read, so a non-string entry fails
     * with ClassCastException in getPath.
     */
    private List paths;
    private LayoutInflater inflater;

    public SdCardAdapter(Context context, List paths) {
        inflater = LayoutInflater.from(context);
        this.paths = paths;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.sdcard_list_item, parent, false);
        }
        TextView path = (TextView) row.findViewById(R.id.title);
        path.setText(getPath(position));
        return row;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.sdcard_list_dropdown_item, parent, false);
        }
        TextView path = (TextView) row.findViewById(R.id.title);
        path.setText(getPath(position));
        return row;
    }

    @Override
    public final Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id stays stable only while the list order stays the same.
        return position;
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    // private helpers

    private String getPath(int position) {
        return (String) paths.get(position);
    }

}
