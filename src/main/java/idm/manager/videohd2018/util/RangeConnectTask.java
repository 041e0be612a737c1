/*
 * Callable that opens a byte-range connection through HttpConnector.openRangeConnection on the
 * pool thread, a to of -1 meaning an open-ended range.
 */
package idm.manager.videohd2018.util;

import java.net.URL;
import java.util.concurrent.Callable;

final class RangeConnectTask implements Callable {

    final URL baseURL;

    final long from;

    final long to;

    RangeConnectTask(URL baseURL, long from, long to) {
        this.baseURL = baseURL;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object call() throws Exception {
        return HttpConnector.openRangeConnection(baseURL, from, to);
    }
}
