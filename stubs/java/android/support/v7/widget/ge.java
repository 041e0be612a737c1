// Stand-in for the support library's Toolbar.LayoutParams under its shortened name
// android.support.v7.widget.ge: the framework android.widget.Toolbar.LayoutParams.
package android.support.v7.widget;

import android.view.ViewGroup;

public class ge extends android.widget.Toolbar.LayoutParams {
    /** The app passes a width (-1 = MATCH_PARENT, -2 = WRAP_CONTENT); the height fills the bar. */
    public ge(int width) {
        super(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
