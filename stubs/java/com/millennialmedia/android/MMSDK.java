// Stand-in for Millennial Media's com.millennialmedia.android.MMSDK: no ad service is reached, so
// initialize does nothing.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
    public static void initialize(Context context) {
    }
}
