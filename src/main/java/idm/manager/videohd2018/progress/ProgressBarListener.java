/*
 * Shows the bar only while its progress is strictly between zero and its maximum, and hides it at
 * zero and at completion. The value is read back through getProgress, which ProgressBar keeps
 * within its range: with max 100, setting 150 reads back as 100 and hides the bar.
 */
package idm.manager.videohd2018.progress;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Progress listener for a progress bar.
 */
public final class ProgressBarListener implements ProgressListener {

    private ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int progress) {
        progressBar.setProgress(progress);
        if (progressBar.getProgress() > 0 && progressBar.getProgress() < progressBar.getMax()) {
            progressBar.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);

        }
    }
}
