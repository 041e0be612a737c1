/*
 * Turns a spinner selection into a volume path and passes it to the owning spinner's listener, but
 * only when the position differs from the owner's stored index. It updates that index first, so
 * repeated events for the same position are dropped.
 */
package idm.manager.videohd2018.viewcontainer.common.sdcard;

import android.view.View;
import android.widget.AdapterView;

import idm.manager.videohd2018.util.StorageUtils;

import java.util.List;

final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final SdCardSpinner owner;

    SpinnerItemListener(SdCardSpinner owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (position != owner.selectedIndex) {
            owner.selectedIndex = position;
            List<String> volumes = StorageUtils.getStorageVolumes();
            String path = volumes.get(position);
            owner.listener.onPathSelected(path);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

}
