// Stand-in for Millennial Media's com.millennialmedia.android.MMException.
package com.millennialmedia.android;

public class MMException extends Exception {
    /** No ad service is reached, so nothing ever fills. */
    public static final int REQUEST_NO_FILL = 14;

    private final int code;

    public MMException(int code) {
        super("Millennial Media error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
