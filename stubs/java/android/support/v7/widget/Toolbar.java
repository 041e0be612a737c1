// Stand-in for the support library's android.support.v7.widget.Toolbar: the framework
// android.widget.Toolbar, with its LayoutParams.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends android.widget.Toolbar.LayoutParams {
        /** The app passes a width (-1 = MATCH_PARENT, -2 = WRAP_CONTENT); the height fills the bar. */
        public LayoutParams(int width) {
            // The library takes this int as gravity, not width.
            super(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
