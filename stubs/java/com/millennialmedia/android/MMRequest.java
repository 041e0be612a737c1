// Stand-in for Millennial Media's com.millennialmedia.android.MMRequest: an empty request.
package com.millennialmedia.android;

public class MMRequest {
}
