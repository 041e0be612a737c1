/*
 * Lifecycle and menu contract for a hosted screen: callbacks with a 2 suffix that mirror the
 * activity callbacks, plus queries for the current lifecycle state, which BaseViewContainer backs
 * with one integer.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface ViewContainer {
    View getView();

    void onStart2();

    void onResume2();

    void onPause2();

    void onStop2();

    void onDestroy2();

    void setActive(boolean active);

    boolean onBackPressed2();

    boolean onCreateOptionsMenu2(Menu menu);

    boolean onOptionsItemSelected2(MenuItem item);

    boolean isCreated();

    boolean isStarted();

    boolean isResumed();

    boolean isDestroyed();
}
