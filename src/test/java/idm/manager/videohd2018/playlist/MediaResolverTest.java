/*
 * Checks MediaResolver's threading and error rules against the HLS fixtures served by
 * HlsDownloadTest.serve. Recorder captures each callback's payload, the thread it ran on, and a
 * call count. On the test's looper thread, the result must arrive only when that looper runs. On a
 * plain thread without a looper, it must arrive before resolve returns. A refused connection must
 * be reported with an "Unable to connect" message, while a missing or malformed playlist must not.
 */
package idm.manager.videohd2018.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;

import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import idm.manager.videohd2018.download.DownloadTestBase;

/**
 * MediaResolver's rules: where the callback runs, and how a failed connection is told apart.
 */
public class MediaResolverTest extends DownloadTestBase {
    /** Records the one callback it receives and the thread it came on. */
    static final class Recorder implements ResolveListener {
        /**
         * These fields are volatile because a worker or background thread writes them while the
         * test thread reads them.
         */
        volatile Object result;
        volatile Thread thread;
        volatile int calls;

        private void record(Object result) {
            this.result = result;
            this.thread = Thread.currentThread();
            calls++;
        }

        @Override
        public void onMasterPlayListResolved(String url, MasterPlaylist playlist, Object extra) {
            record(playlist);
        }

        @Override
        public void onMediaPlayListResolved(String url, MediaPlaylist playlist, Object extra) {
            record(playlist);
        }

        @Override
        public void onResolveException(String url, Exception e, Object extra) {
            record(e);
        }
    }

    @Before
    public void serveStreams() {
        HlsDownloadTest.serve(server);
    }

    @Test
    public void onALooperThreadFetchesInBackgroundAndCallsBackOnThatLooper() throws Exception {
        Recorder recorder = new Recorder();
        new MediaResolver().resolve(server.url("low/index.m3u8"), recorder);
        // The pause gives the background fetch time to finish, so a null result shows that
        // delivery waits for the looper and not only for the fetch.
        Thread.sleep(300);
        assertNull("nothing delivered before the looper runs", recorder.result);

        waitUntil("the callback", () -> recorder.result != null);
        // Once the looper runs, the callback must come on the test thread itself and be the only
        // callback.
        assertSame(Thread.currentThread(), recorder.thread);
        assertEquals(3, ((MediaPlaylist) recorder.result).getTracks().size());
        assertEquals(1, recorder.calls);
    }

    @Test
    public void onAPlainThreadCallsBackOnThatThreadBeforeReturning() throws Exception {
        Recorder recorder = new Recorder();
        AtomicReference<Object> onReturn = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            new MediaResolver().resolve(server.url("master.m3u8"), recorder);
            // The result is read right after resolve returns, so a value here proves the callback
            // ran synchronously on the worker.
            onReturn.set(recorder.result);
        });
        worker.start();
        worker.join();
        assertTrue(onReturn.get() instanceof MasterPlaylist);
        assertSame(worker, recorder.thread);
        assertEquals(1, recorder.calls);
    }

    @Test
    public void onlyAFailedConnectionIsReportedAsUnableToConnect() throws Exception {
        int closedPort;
        // Closing the socket frees a known port with no listener, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(resolveOnPlainThread("http://127.0.0.1:" + closedPort + "/a.m3u8").getMessage().startsWith("Unable to connect"));
        for (String path : new String[]{"missing.m3u8", "page.m3u8"}) {
            Exception e = resolveOnPlainThread(server.url(path));
            // String.valueOf keeps a null message from throwing. A path the server lacks and an
            // HTML body must both fail for reasons other than connecting.
            assertFalse(path, String.valueOf(e.getMessage()).startsWith("Unable to connect"));
        }
    }

    /**
     * Resolves on a fresh thread that has no looper, so the callback has recorded its exception by
     * the time join returns.
     */
    private static Exception resolveOnPlainThread(String url) throws InterruptedException {
        Recorder recorder = new Recorder();
        Thread worker = new Thread(() -> new MediaResolver().resolve(url, recorder));
        worker.start();
        worker.join();
        return (Exception) recorder.result;
    }
}
