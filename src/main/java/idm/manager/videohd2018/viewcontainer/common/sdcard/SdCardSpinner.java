/*
 * Shows the device storage volumes as a spinner in the toolbar and tells a listener when the user
 * picks another volume. The constructor works out which volume contains the starting path,
 * inflates the spinner, fills it with labels built from the volume list and preselects that index.
 * SpinnerItemListener then maps positions back to volume paths. Labels and lookups each call
 * StorageUtils.getStorageVolumes again, so positions line up only while that list keeps its order.
 */
package idm.manager.videohd2018.viewcontainer.common.sdcard;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Spinner;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.toolbar.ToolbarViews;
import idm.manager.videohd2018.util.ActionBarHelper;
import idm.manager.videohd2018.util.FileUtils;
import idm.manager.videohd2018.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public final class SdCardSpinner implements SdCardSelectorView {

    private android.support.v7.app.ActionBar actionBar;
    PathSelectionListener listener;
    /**
     * Index of the volume currently shown. It is shared with SpinnerItemListener so that a
     * selection equal to it is not reported again.
     */
    int selectedIndex;
    private Spinner spinner;
    private ToolbarViews toolbarViews;

    public SdCardSpinner(android.support.v7.app.ActionBar actionBar,
                         ToolbarViews toolbarViews, String selectedPath,
                         PathSelectionListener listener) {
        this.actionBar = actionBar;
        this.toolbarViews = toolbarViews;
        this.listener = listener;
        selectedIndex = indexOfPath(selectedPath);
        Context context = toolbarViews.getContext();
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.sdcard_list, null);
        spinner.setAdapter(new SdCardAdapter(context, buildPathLabels()));
        spinner.setOnItemSelectedListener(new SpinnerItemListener(this));
        // Any selection event for this same index is ignored by the listener, because it matches
        // selectedIndex.
        spinner.setSelection(selectedIndex);
    }

    @Override
    public final void show() {
        ActionBarHelper.disableHomeUp(actionBar);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbarViews.addView(spinner, params);
    }

    @Override
    public final void hide() {
        // Removes every view from the toolbar container, not just the spinner.
        toolbarViews.removeAllViews();
    }

    @Override
    public final void selectPath(String path) {
        // indexOfPath maps an unmatched path to the first volume, so for such a path selectPath
        // moves the spinner to index 0.
        int index = indexOfPath(path);
        if (index != -1) {
            selectedIndex = index;
            spinner.setSelection(selectedIndex);
        }
    }

    // private helpers

    private static int indexOfPath(String path) {
        List<String> volumes = StorageUtils.getStorageVolumes();
        String match = "";
        String pathWithSeparator = FileUtils.withTrailingSeparator(path);
        for (String volume : volumes) {
            String prefix = FileUtils.withTrailingSeparator(volume);
            // The longest matching volume prefix wins, and trailing separators stop "/storage/sd"
            // from matching "/storage/sdcard1/x". Example: with volumes "/" and
            // "/storage/sdcard1", the path "/storage/sdcard1/Movies" matches both, and the longer
            // one is kept.
            if (pathWithSeparator.startsWith(prefix) && prefix.length() > match.length()) {
                match = volume;
            }
        }
        int index = volumes.indexOf(match);
        // The result defaults to 0 when indexOf finds no match among the volumes.
        return index == -1 ? 0 : index;
    }

    private static List buildPathLabels() {
        List<String> volumes = StorageUtils.getStorageVolumes();
        List pathLabels = new ArrayList(volumes.size());
        for (String volume : volumes) {
            String label = FileUtils.getSegment(volume);
            // A volume with an empty last segment gets the separator as its label, so its row is
            // not blank.
            if (label.length() == 0) {
                label = FileUtils.separator;
            }
            pathLabels.add(label);
        }
        return pathLabels;
    }

}
