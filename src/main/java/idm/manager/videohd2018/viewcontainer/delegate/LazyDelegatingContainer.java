/*
 * Forwards every ViewContainer call to a delegate that a subclass creates on first need. Only
 * onStart2 and getView create the delegate; every other lifecycle, menu and state call is a no-op
 * or returns a fixed answer until then. Before creation the container reports itself as not
 * created, started or resumed, but as destroyed. It also declines back presses and menu events by
 * returning false.
 */
package idm.manager.videohd2018.viewcontainer.delegate;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import idm.manager.videohd2018.viewcontainer.ViewContainer;

public abstract class LazyDelegatingContainer implements ViewContainer {

    /**
     * Null until onStart2 or getView runs. Once set, it is never replaced.
     */
    private ViewContainer delegate;

    @Override
    public final void onStart2() {
        ensureDelegate();
        delegate.onStart2();
    }

    @Override
    public final void onResume2() {
        if (hasDelegate()) {
            delegate.onResume2();
        }
    }

    @Override
    public final void onPause2() {
        if (hasDelegate()) {
            delegate.onPause2();
        }
    }

    @Override
    public final void onStop2() {
        if (hasDelegate()) {
            delegate.onStop2();
        }
    }

    @Override
    public final void onDestroy2() {
        if (hasDelegate()) {
            delegate.onDestroy2();
        }
    }

    @Override
    public final boolean onBackPressed2() {
        return hasDelegate() ? delegate.onBackPressed2() : false;
    }

    @Override
    public final boolean onCreateOptionsMenu2(Menu menu) {
        return hasDelegate() ? delegate.onCreateOptionsMenu2(menu) : false;
    }

    @Override
    public final boolean onOptionsItemSelected2(MenuItem item) {
        return hasDelegate() ? delegate.onOptionsItemSelected2(item) : false;
    }

    @Override
    public final void setActive(boolean active) {
        if (hasDelegate()) {
            delegate.setActive(active);
        }
    }

    @Override
    public final boolean isCreated() {
        return hasDelegate() ? delegate.isCreated() : false;
    }

    @Override
    public final boolean isStarted() {
        return hasDelegate() ? delegate.isStarted() : false;
    }

    @Override
    public final boolean isResumed() {
        return hasDelegate() ? delegate.isResumed() : false;
    }

    @Override
    public final boolean isDestroyed() {
        // With no delegate the container counts as destroyed, unlike the other state queries,
        // which all answer false.
        return hasDelegate() ? delegate.isDestroyed() : true;
    }

    @Override
    public final View getView() {
        ensureDelegate();
        return delegate.getView();
    }

    protected final ViewContainer getDelegate() {
        return delegate;
    }

    /**
     * Called at most once, from ensureDelegate. It must return non-null, or the call on the
     * delegate that follows fails with a NullPointerException.
     */
    protected abstract ViewContainer createDelegate();

    // private helpers

    private void ensureDelegate() {
        if (!hasDelegate()) {
            delegate = createDelegate();
        }
    }

    private boolean hasDelegate() {
        return delegate != null;
    }

}
