// Stand-in for the support library's action mode under its shortened name
// android.support.v7.view.b: hands on to the framework android.view.ActionMode.
package android.support.v7.view;

import android.view.ActionMode;
import android.view.MenuInflater;

public class b {
    public ActionMode mode;

    /** getMenuInflater(). */
    public MenuInflater a() {
        return mode.getMenuInflater();
    }

    /** finish(). */
    public void c() {
        mode.finish();
    }
}
