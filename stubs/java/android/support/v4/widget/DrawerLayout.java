// Stand-in for the support library's android.support.v4.widget.DrawerLayout: a FrameLayout whose
// child with layout_gravity start is the drawer, shown when open and hidden when closed, with a lock
// mode.
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private int lockMode;
    private ActionBarDrawerToggle listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private static boolean isDrawer(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return gravity != -1 && (Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK) == (child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? Gravity.RIGHT : Gravity.LEFT);
    }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setDrawerListener(ActionBarDrawerToggle toggle) {
        // The toggle is only stored and never told of opens or closes, unlike the support library,
        // which calls its drawer listener's callbacks.
        listener = toggle;
    }

    public void openDrawer(View drawer) {
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
    }

    public void closeDrawer(View drawer) {
        drawer.setVisibility(View.GONE);
    }

    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    /** 0 unlocked, 1 locked closed (closes the drawer). */
    public void setDrawerLockMode(int mode) {
        lockMode = mode;
        View drawer = findDrawer();
        // Mode 2, locked open in the support library, which opens the drawer, here only stores the
        // mode and so blocks toggle.
        if (mode == 1 && drawer != null) {
            closeDrawer(drawer);
        }
    }

    public int getDrawerLockMode(View drawer) {
        return lockMode;
    }

    /** Opens or closes the drawer unless the lock forbids it (the toggle's navigation button). */
    public void toggle() {
        View drawer = findDrawer();
        if (drawer != null && lockMode == 0) {
            if (isDrawerOpen(drawer)) {
                closeDrawer(drawer);
            } else {
                openDrawer(drawer);
            }
        }
    }
}
