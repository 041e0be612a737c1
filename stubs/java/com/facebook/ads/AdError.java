// Stand-in for Facebook Audience Network's com.facebook.ads.AdError.
package com.facebook.ads;

public class AdError {
    /** No ad service is reached, so nothing ever fills. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
