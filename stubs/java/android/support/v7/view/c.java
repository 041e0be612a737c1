// Stand-in for the support library's ActionMode.Callback under its shortened name
// android.support.v7.view.c; AppCompatActivity.beginActionMode hands it on to the framework callback.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public interface c {
    /** onCreateActionMode. */
    boolean a(b mode, Menu menu);

    /** onPrepareActionMode. */
    boolean b(b mode, Menu menu);

    /** onDestroyActionMode. */
    void a(b mode);

    /** onActionItemClicked. */
    boolean a(b mode, MenuItem item);
}
