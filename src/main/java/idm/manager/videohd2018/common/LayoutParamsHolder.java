package idm.manager.videohd2018.common;

import android.widget.RelativeLayout;

/**
 * Shared layout params: -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
 */
public final class LayoutParamsHolder {
    /**
     * These instances are shared, so changing their margins or rules affects every view that uses
     * them.
     */
    public static final RelativeLayout.LayoutParams FILL_PARAMS = new RelativeLayout.LayoutParams(-1, -1);
    public static final RelativeLayout.LayoutParams WRAP_PARAMS = new RelativeLayout.LayoutParams(-2, -2);
    
    public LayoutParamsHolder() {
        super();
    }
}
