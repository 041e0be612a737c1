// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the ad passed to listeners.
package com.facebook.ads;

public interface Ad {
}
