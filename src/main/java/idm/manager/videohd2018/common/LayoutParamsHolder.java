/*
 * Holds two shared RelativeLayout params, fill and wrap. Each is one mutable object, so rules or
 * margins added to it affect every view given that instance.
 */
package idm.manager.videohd2018.common;

import android.widget.RelativeLayout;

/**
 * Shared layout params.
 */
public final class LayoutParamsHolder {
    public static final RelativeLayout.LayoutParams FILL_PARAMS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    public static final RelativeLayout.LayoutParams WRAP_PARAMS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    public LayoutParamsHolder() {
        super();
    }
}
