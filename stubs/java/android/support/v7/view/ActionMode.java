// Stand-in for the support library's android.support.v7.view.ActionMode and its Callback: hands on
// to the framework android.view.ActionMode; AppCompatActivity.startSupportActionMode hands the
// Callback on to the framework callback.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class ActionMode {
    public android.view.ActionMode mode;

    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    public void finish() {
        mode.finish();
    }

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        void onDestroyActionMode(ActionMode mode);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);
    }
}
