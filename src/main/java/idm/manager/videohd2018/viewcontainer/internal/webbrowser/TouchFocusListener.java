/*
 * Gives a touched view focus on press or release if it lacks focus.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.MotionEvent;
import android.view.View;

final class TouchFocusListener
implements View.OnTouchListener {
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) && !view.hasFocus()) {
            view.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
