/*
 * Tracks a container's lifecycle as one integer and throws IllegalStateException when a callback
 * arrives out of order. The state starts at 1 (created); onStart2 moves it to 2, onResume2 to 3,
 * onPause2 back to 2, onStop2 back to 1, and onDestroy2 to 4 from any earlier state. Resume and
 * pause also tell the screen-state listener to apply or restore its mode, and destroy tears down
 * the screen controller. Subclasses call setupScreenController once they have a root view,
 * replacing the placeholder controller and listener with ones bound to the activity.
 */
package idm.manager.videohd2018.viewcontainer;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import idm.manager.videohd2018.screen.NullScreenController;
import idm.manager.videohd2018.screen.ScreenController;
import idm.manager.videohd2018.screen.ViewScreenController;
import idm.manager.videohd2018.util.NoOpScreenStateListener;
import idm.manager.videohd2018.util.ScreenModeController;
import idm.manager.videohd2018.util.ScreenStateListener;

/**
 * 基类
 */
public abstract class BaseViewContainer implements ViewContainer {
    /**
     * Null-object defaults make lifecycle calls safe before setupScreenController runs.
     */
    private ScreenController screenController = new NullScreenController();
    private ScreenStateListener screenStateListener = new NoOpScreenStateListener();
    /**
     * Lifecycle code: 1 created or stopped, 2 started, 3 resumed, 4 destroyed. Only the callbacks
     * below change it.
     */
    private int state = 1;

    /**
     * setupScreenController calls this, so a subclass must already return its activity when it
     * calls that method, even from its own constructor.
     */
    public abstract Activity getActivity();

    @Override
    public void onStart2() {
        if (!isCreated()) {
            throw new IllegalStateException("onStart() called in wrong state: " + state);
        }
        state = 2;
    }

    @Override
    public void onResume2() {
        if (!isStarted()) {
            throw new IllegalStateException("onResume() called in wrong state: " + state);
        }
        state = 3;
        // Paired with restoreMode in onPause2, so each resume and pause cycle applies the screen
        // mode and then reverts it.
        screenStateListener.updateMode();
    }

    @Override
    public final void onPause2() {
        if (!isResumed()) {
            throw new IllegalStateException("onPause() called in wrong state: " + state);
        }
        state = 2;
        screenStateListener.restoreMode();
    }

    @Override
    public void onStop2() {
        if (!isStarted()) {
            throw new IllegalStateException("onStop() called in wrong state: " + state);
        }
        state = 1;
    }

    @Override
    public void onDestroy2() {
        // Accepts states 1, 2 and 3, so destroying without first pausing or stopping does not
        // throw; only a second destroy does.
        if (isDestroyed()) {
            throw new IllegalStateException("onDestroy() called in wrong state: " + state);
        }
        state = 4;
        screenController.destroy();
    }

    @Override
    public boolean onBackPressed2() {
        if (isDestroyed()) {
            throw new IllegalStateException("onBackPressed() called in wrong state: " + state);
        }
        // The base has no back handling, so false tells the caller the press was not consumed.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu2(Menu menu) {
        if (isDestroyed()) {
            throw new IllegalStateException("onCreateOptionsMenu() called in wrong state: " + state);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected2(MenuItem item) {
        if (isDestroyed()) {
            throw new IllegalStateException("onOptionsItemSelected() called in wrong state: " + state);
        }
        return false;
    }

    @Override
    public final void setActive(boolean active) {
        // Only forwards the flag to the listener; the lifecycle state is unchanged.
        screenStateListener.setMultiWindowMode(active);
    }

    @Override
    public final boolean isCreated() {
        return state == 1;
    }

    @Override
    public final boolean isStarted() {
        return state == 2;
    }

    @Override
    public final boolean isResumed() {
        return state == 3;
    }

    @Override
    public final boolean isDestroyed() {
        return state == 4;
    }

    /**
     * The controller's setUp runs before the ScreenModeController is built around it, and the
     * activity must be available from getActivity by this point.
     */
    protected final void setupScreenController(View view, String placement) {
        screenController = new ViewScreenController(getActivity(), view, placement);
        screenController.setUp();
        screenStateListener = new ScreenModeController(getActivity(), screenController);
    }
}
