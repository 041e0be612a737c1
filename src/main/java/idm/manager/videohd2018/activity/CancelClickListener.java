/*
 * Click handler for the picker's cancel button: it closes the picker and never touches the
 * download-root setting.
 */
package idm.manager.videohd2018.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DownloadDestinationPickActivity activity;

    CancelClickListener(DownloadDestinationPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
