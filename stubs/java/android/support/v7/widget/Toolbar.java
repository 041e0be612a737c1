// Stand-in for the support library's android.support.v7.widget.Toolbar: the framework
// android.widget.Toolbar; its LayoutParams is the same type as the shortened name ge.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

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

    public static class LayoutParams extends ge {
        /** The app passes a width (-2 = WRAP_CONTENT). */
        public LayoutParams(int width) {
            super(width);
        }
    }
}
