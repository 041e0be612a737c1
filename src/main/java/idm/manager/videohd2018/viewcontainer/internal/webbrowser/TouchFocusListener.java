package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.MotionEvent;
import android.view.View;

final class TouchFocusListener
implements View.OnTouchListener {
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if ((motionEvent.getAction() == 0 || motionEvent.getAction() == 1) && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
