// Stand-in for the design library's android.support.design.widget.FloatingActionButton: the app
// only sets its click listener and animates it, so it is a framework ImageButton.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Has no show() or hide(), unlike the design library's button.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
