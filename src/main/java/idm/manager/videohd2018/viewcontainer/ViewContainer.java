package idm.manager.videohd2018.viewcontainer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Lifecycle that mirrors an Activity's.
 */
public interface ViewContainer {
    View getView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void setActive(boolean active);

    boolean onBackPressed();

    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    boolean isCreated();

    boolean isStarted();

    boolean isResumed();

    boolean isDestroyed();
}
