/*
 * Wraps an HttpURLConnection that is treated as connected from construction, so close()
 * disconnects it at most once and later calls do nothing.
 */
package idm.manager.videohd2018.dm.download2;

import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionWrapper {
    private static final String TAG = ConnectionWrapper.class.getSimpleName();

    private HttpURLConnection connection;
    private boolean connected = false;

    public ConnectionWrapper(HttpURLConnection connection) {
        this.connection = connection;
        this.connected = true;
    }

    public final void close() {
        try {
            // The flag makes close() idempotent; if disconnect() throws, the flag stays true and
            // the exception is caught rather than rethrown.
            if (this.connected) {
                this.connection.disconnect();
                this.connected = false;
            }

        } catch (Exception ex) {
            new StringBuilder().append("Exception while disconnecting: ").append(ex.getMessage());
        }
    }

    public final boolean connected() {
        return this.connected;
    }

    public final URL getUrl() {
        return this.connection.getURL();
    }

    public final HttpURLConnection getConnection() {
        return connection;
    }
}
