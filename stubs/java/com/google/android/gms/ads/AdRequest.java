// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The test-device id of an emulator. */
    public static final String a = "emulator";

    /** No ad service is reached, so nothing ever fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** addTestDevice(String). */
        public Builder b(String deviceId) {
            return this;
        }

        /** build(). */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
