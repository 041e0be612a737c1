/*
 * Opens HTTP connections for downloads, either on the calling thread or on a shared cached thread
 * pool through ConnectTask and RangeConnectTask, whose Future getConnection later unwraps. Every
 * connection gets the same headers, timeouts and WebView cookies from applyDefaultHeaders, is
 * connected, then passed to followRedirects. That method reopens a 301, 302, 303 or 307 response
 * at its Location, keeping the Range of byte-range requests, and counts hops so a chain stops at
 * maxFollowRedirects.
 */
package idm.manager.videohd2018.util;

import android.webkit.CookieManager;

import idm.manager.videohd2018.viewcontainer.internal.webbrowser.UserAgentProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpConnector {

    @SuppressWarnings("unused")
    private static final String TAG = HttpConnector.class.getSimpleName();

    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The count starts at 0, and the fifth reopened connection is returned even if it is another
     * redirect.
     */
    private static int maxFollowRedirects = 5;

    private HttpConnector() {
    }

    public static HttpURLConnection openConnection(URL url, String method, String acceptEncoding) throws IOException {
        return openConnectionWithRedirects(url, method, acceptEncoding, 0);
    }

    private static HttpURLConnection openConnectionWithRedirects(URL url, String method, String acceptEncoding, int redirectCount) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        applyDefaultHeaders(connection, acceptEncoding);
        connection.setRequestMethod(method);
        connection.connect();
        return followRedirects(url, connection, redirectCount);
    }

    public static Future submitConnection(URL url, String method, String acceptEncoding) {
        return executor.submit(new ConnectTask(url, method, acceptEncoding));
    }

    public static HttpURLConnection openRangeConnection(URL url, long from, long to) throws IOException {
        return openRangeConnectionWithRedirects(url, from, to, 0);
    }

    private static HttpURLConnection openRangeConnectionWithRedirects(URL url, long from, long to, int redirectCount) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        applyDefaultHeaders(connection, "gzip;q=1.0, identity;q=0.5");
        // An open end is written as an empty upper bound: from 100 with to -1 sends "bytes=100-",
        // from 100 to 199 sends "bytes=100-199".
        connection.setRequestProperty("Range", "bytes=" + from + '-' + (to != -1 ? to : ""));
        connection.connect();
        return followRedirects(url, connection, redirectCount);
    }

    public static Future submitRangeFrom(URL url, long from) {
        return submitRange(url, from, -1);
    }

    public static Future submitRange(URL url, long from, long to) {
        return executor.submit(new RangeConnectTask(url, from, to));
    }

    public static HttpURLConnection getConnection(Future future) throws Exception {
        try {
            return (HttpURLConnection) future.get();
        } catch (CancellationException e) {

            // A cancelled task surfaces as InterruptedException, and a failed one rethrows the
            // exception its task threw, so callers see e.g. the original IOException rather than
            // the executor's wrapper.
            throw new InterruptedException();
        } catch (ExecutionException e) {

            throw (Exception) e.getCause();
        }
    }

    public static boolean hasContentLength(HttpURLConnection connection) {
        return connection.getHeaderField("Content-Length") != null;
    }

    public static long getContentLength(HttpURLConnection connection) {
        try {
            // A missing header makes parseLong fail on null, so both a missing and a non-numeric
            // length return -1.
            return Long.parseLong(connection.getHeaderField("Content-Length"));
        } catch (Exception ex) {
            return -1;
        }
    }

    private static void applyDefaultHeaders(HttpURLConnection connection, String acceptEncoding) {
        String userAgent = UserAgentProvider.getUserAgent();

        // An empty user agent leaves the platform's default User-Agent in place.
        if (!userAgent.isEmpty()) {
            connection.setRequestProperty("User-Agent", userAgent);
        }

        connection.setInstanceFollowRedirects(true);

        connection.addRequestProperty("Accept-Encoding", acceptEncoding);
        // Connect and read timeouts are 10 seconds each.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);

        // Cookies the in-app browser stored for this URL are sent along, so downloads share the
        // browser session.
        String cookie = CookieManager.getInstance().getCookie(connection.getURL().toString());

        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
    }

    /**
     * Group 1 is the start and group 2 the optional end; e.g. "bytes=500-" gives from 500 and an
     * empty group 2, which is read as to = -1.
     */
    private static Pattern rangePattern = Pattern.compile("bytes=(\\d+)-(\\d*)");

    // Re-opens the connection at the redirect target, carrying over the Range header if present
    private static HttpURLConnection followRedirects(URL baseURL, HttpURLConnection connection, int redirectCount) throws IOException {
        // Connections from this class always enable instance redirects, so only the hop limit
        // stops here; other response codes fall through the switch and are returned unchanged.
        if (!connection.getInstanceFollowRedirects() || redirectCount >= maxFollowRedirects) {
            return connection;
        }

        switch (connection.getResponseCode()) {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case 307:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:

                // Location is resolved against the URL of this hop, so a relative target works
                // too.
                ++redirectCount;
                String redirectUrl = connection.getHeaderField("Location");
                String acceptEncoding = connection.getRequestProperty("Accept-Encoding");
                String range = connection.getRequestProperty("Range");
                connection.disconnect();


                if (range != null) {
                    Matcher matcher = rangePattern.matcher(range);

                    if (matcher.matches()) {
                        long from = Long.parseLong(matcher.group(1));
                        long to = -1;

                        if (!matcher.group(2).isEmpty()) {
                            to = Long.parseLong(matcher.group(2));
                        }

                        connection = openRangeConnectionWithRedirects(new URL(baseURL, redirectUrl), from, to, redirectCount);
                    } else {
                        throw new IOException("Invalid range header in follow redirect method");
                    }
                } else {
                    // Without a Range header the new request repeats the old method and
                    // Accept-Encoding.
                    connection = openConnectionWithRedirects(new URL(baseURL, redirectUrl), connection.getRequestMethod(), acceptEncoding, redirectCount);
                }
        }

        return connection;
    }

}
