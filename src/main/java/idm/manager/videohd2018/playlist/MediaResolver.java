package idm.manager.videohd2018.playlist;

import android.os.Handler;
import android.os.Looper;

import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParsingMode;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.Playlist;

import idm.manager.videohd2018.util.HttpConnector;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL and parses it as an M3U8 playlist, then calls exactly one listener method. Called
 * on a thread with a Looper (the UI), the fetch runs in the background and the result comes back on
 * that Looper; called on a plain thread (a download worker), everything runs on that thread. A
 * failed connection is reported as an exception whose message starts with "Unable to connect".
 */
public class MediaResolver {

    public void resolve(final String url, final ResolveListener listener) {
        // Null on a thread that never prepared a Looper.
        Looper looper = Looper.myLooper();

        if (looper == null) {
            // Both the fetch and the listener call run on the caller before resolve returns.
            new Result(url, listener).load().run();
        } else {
            final Handler handler = new Handler(looper);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the listener call is posted back. If the caller's Looper has quit by
                    // then, the post is dropped and no listener method runs.
                    handler.post(new Result(url, listener).load());
                }
            }).start();
        }
    }

    private static Playlist fetch(String url) throws Exception {
        URL location = new URL(url);
        HttpURLConnection connection;

        try {
            connection = HttpConnector.openConnection(location, "GET", "");
            // The first getResponseCode call sends the request, so connection failures surface
            // here with the "Unable to connect" message. Later calls return the stored code.
            connection.getResponseCode();
        } catch (IOException e) {
            throw new IOException("Unable to connect to: " + url, e);
        }

        try {
            // Only 200 is accepted; any other code, including other 2xx codes, becomes an
            // IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Bad status code received for URL: " + url + ", code: " + connection.getResponseCode());
            }

            InputStream in = connection.getInputStream();
            try {
                // LENIENT mode makes the parser skip tags it does not know instead of failing.
                return new PlaylistParser(in, Format.EXT_M3U, Encoding.UTF_8, ParsingMode.LENIENT).parse();
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path once a connection has opened, including a bad status or a parse
            // error.
            connection.disconnect();
        }
    }

    /**
     * The outcome of one resolve; running it hands the outcome to the listener.
     */
    private static final class Result implements Runnable {
        final String url;
        final ResolveListener listener;
        Playlist playlist;
        /**
         * After load(), error is set or playlist is, and run() checks error first.
         */
        Exception error;

        Result(String url, ResolveListener listener) {
            this.url = url;
            this.listener = listener;
        }

        Result load() {
            try {
                playlist = fetch(url);
            } catch (Exception e) {
                error = e;
            }
            return this;
        }

        @Override
        public void run() {
            if (error != null) {
                listener.onResolveException(url, error, null);
            } else if (playlist.hasMasterPlaylist()) {
                listener.onMasterPlayListResolved(url, playlist.getMasterPlaylist(), null);
            } else {
                listener.onMediaPlayListResolved(url, playlist.getMediaPlaylist(), null);
            }
        }
    }

}
