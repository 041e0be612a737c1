/*
 * Callable run on HttpConnector's thread pool; it opens a plain connection with the stored URL,
 * method and Accept-Encoding and returns the HttpURLConnection.
 */
package idm.manager.videohd2018.util;

import java.net.URL;
import java.util.concurrent.Callable;

final class ConnectTask implements Callable {

    final URL baseURL;

    final String method;

    final String encoding;

    ConnectTask(URL baseURL, String method, String encoding) {
        this.baseURL = baseURL;
        this.method = method;
        this.encoding = encoding;
    }

    @Override
    public final Object call() throws Exception {
        return HttpConnector.openConnection(baseURL, method, encoding);
    }
}
