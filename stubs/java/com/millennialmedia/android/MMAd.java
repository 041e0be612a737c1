// Stand-in for Millennial Media's com.millennialmedia.android.MMAd: the ad passed to listeners.
package com.millennialmedia.android;

public interface MMAd {
}
