/*
 * Switches FileViewContainer between its file list and its progress panel while files are
 * processed, showing the name of each file reported.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.View;

import idm.manager.videohd2018.common.ItemListener;

import java.io.File;

final class FileLoadListener implements ItemListener {
    final FileViewContainer owner;

    FileLoadListener(FileViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to File, so any other type passed here throws ClassCastException.
        File file = (File) result;
        owner.progressText.setText(file.getName());
    }

    @Override
    public final void onStart() {
        owner.progressText.setText("");
        owner.listContainer.setVisibility(View.GONE);
        owner.progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the text and reverses the visibility set in onStart, bringing the list back.
     */
    @Override
    public final void onStop() {
        owner.progressText.setText("");
        owner.progressContainer.setVisibility(View.GONE);
        owner.listContainer.setVisibility(View.VISIBLE);
    }
}
