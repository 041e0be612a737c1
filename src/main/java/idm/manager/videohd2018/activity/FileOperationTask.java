/*
 * Base background task for the download-destination picker. onPreExecute hides the picker content
 * and shows a progress panel. The background step makes sure the current download root exists,
 * then runs the subclass's doWork. Progress updates put the current file's name in the panel. When
 * the work ends, any caught exception is shown as a toast and the picker is closed either way.
 */
package idm.manager.videohd2018.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;

import java.io.File;

abstract class FileOperationTask extends AsyncTask {
    final SelectClickListener owner;
    private View contentView;
    private View progressContainer;
    private TextView processedFileText;

    @Override
    protected Object doInBackground(Object[] params) {
        return runOperation();
    }

    @Override
    protected void onPostExecute(Object exp) {
        // The result is the value from runOperation: null on success, otherwise the caught
        // exception.
        Exception exception = (Exception)exp;

        if (exception != null) {
            Toast.makeText(owner.activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs on both success and failure, so the picker always closes after one operation.
        owner.activity.finish();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        //values type is @File[]
        File processedFile = ((File[])values)[0];
        // Only the first file of each update is shown, as its bare name.
        processedFileText.setText(processedFile.getName());
    }

    protected abstract void doWork();

    /**
     * Looks up the views at construction time, so the task must be created after the picker's
     * layout is set; it is built on the main thread by the dialog listeners.
     */
    public FileOperationTask(SelectClickListener owner) {
        this.owner = owner;
        this.contentView = owner.activity.findViewById(R.id.contentView);
        this.progressContainer = owner.activity.findViewById(R.id.progressContainer);
        this.processedFileText = (TextView)progressContainer.findViewById(R.id.processedFileText);
    }

    @Override
    protected void onPreExecute() {
        contentView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }


    private Exception runOperation() {
        Exception exp = null;

        try {
            // The setting already holds the new root, so this creates the destination before any
            // files are moved into it.
            new File(Settings.getDownloadDirectoryRoot()).mkdirs();
            doWork();
        } catch (Exception exp2) {
            exp = exp2;
        }
        return exp;
    }
}
