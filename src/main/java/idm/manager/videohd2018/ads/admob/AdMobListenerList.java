/*
 * Lets an AdMob ad, which takes a single AdListener, drive several listeners. Each overridden
 * callback goes through the registered listeners in insertion order and passes on the same
 * arguments. The AdMob banner and interstitial each build one list and set it as their ad's only
 * listener.
 */
package idm.manager.videohd2018.ads.admob;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdMobListenerList extends AdListener {

    private List listeners;


    public AdMobListenerList() {
        this.listeners = new ArrayList();
    }

    public final void addListener(AdListener adListener) {
        // contains compares with equals, so adding the same instance twice keeps it once, while
        // separately created listeners of the same class are all kept.
        if(!this.listeners.contains(adListener)) {
            this.listeners.add(adListener);
        }
    }

    @Override
    public final void a() {
        // The same loop is used for a(), b() and c(). An exception from one listener ends the
        // loop, so the listeners after it miss that event.
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdListener adListener = (AdListener) iterator.next();
            adListener.a();
        }
    }

    @Override
    public final void b() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdListener adListener = (AdListener) iterator.next();
            adListener.b();
        }
    }

    @Override
    public final void c() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdListener adListener = (AdListener) iterator.next();
            adListener.c();
        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Iterator iterator = this.listeners.iterator();

        // The error code is passed on unchanged, so the quiet and fallback listeners both test the
        // same value.
        while(iterator.hasNext()) {
            AdListener adListener = (AdListener) iterator.next();
            adListener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onAdClicked() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdListener adListener = (AdListener) iterator.next();
            adListener.onAdClicked();
        }
    }
}
