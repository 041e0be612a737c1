package idm.manager.videohd2018.activity;

import android.view.View;

/**
 * Closes the picker without changing the download root.
 */
final class CancelClickListener implements View.OnClickListener {
    final DownloadDestinationPickActivity activity;

    private CancelClickListener(DownloadDestinationPickActivity activity) {
        this.activity = activity;
    }

    CancelClickListener(DownloadDestinationPickActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
