/*
 * Lets a Millennial Media ad, which takes a single RequestListener, drive several. All six
 * callbacks are forwarded to every registered listener in insertion order, with the same MMAd and
 * MMException objects. The Millennial Media banner and interstitial each build one list and set it
 * as their ad's only listener.
 */
package idm.manager.videohd2018.ads.mmedia;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MmListenerList implements RequestListener {

    private List listeners;


    public MmListenerList() {
        this.listeners = new ArrayList();
    }

    public final void addListener(RequestListener listener) {
        // contains uses equals, so adding an instance again is ignored, while separate instances
        // of one listener class are all kept.
        if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public final void MMAdOverlayClosed(MMAd mmAd) {
        // Each callback uses this same loop. An exception thrown by a listener stops it, so the
        // listeners registered later miss that event.
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            RequestListener requestListener = (RequestListener) iterator.next();
            requestListener.MMAdOverlayClosed(mmAd);
        }
    }

    @Override
    public final void MMAdOverlayLaunched(MMAd mmAd) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            RequestListener requestListener = (RequestListener) iterator.next();
            // Only MmClickListener reacts to this event in the lists built here.
            requestListener.MMAdOverlayLaunched(mmAd);
        }
    }

    @Override
    public final void MMAdRequestIsCaching(MMAd mmAd) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            RequestListener requestListener = (RequestListener) iterator.next();
            requestListener.MMAdRequestIsCaching(mmAd);
        }
    }

    @Override
    public final void onSingleTap(MMAd mmAd) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            RequestListener requestListener = (RequestListener) iterator.next();
            requestListener.onSingleTap(mmAd);
        }
    }

    @Override
    public final void requestCompleted(MMAd mmAd) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            RequestListener requestListener = (RequestListener) iterator.next();
            requestListener.requestCompleted(mmAd);
        }
    }

    @Override
    public final void requestFailed(MMAd mmAd, MMException mmException) {
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            RequestListener requestListener = (RequestListener) iterator.next();
            // Every listener sees the same exception, so MmErrorListener and MmFallbackListener
            // read the same code.
            requestListener.requestFailed(mmAd, mmException);
        }
    }
}
