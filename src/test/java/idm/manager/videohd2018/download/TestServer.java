package idm.manager.videohd2018.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP server on 127.0.0.1 for the download tests: serves byte arrays by name, answers Range
 * requests with 206 (or ignores them with 200), 404 for unknown names, logs the Range headers and
 * the paths asked for without one, and answers after {@link #answerDelay} ms.
 * With {@link #hold} set, the bodies that carry the download go out in quarters of the file, one
 * per released permit; with {@link #dropRanges} set, ranged
 * requests other than the 0-0 probe are cut off without an answer.
 */
public final class TestServer {
    /**
     * Group 2 may be empty ("bytes=500-"), which means up to the end of the file.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    final Semaphore permits = new Semaphore(0, true);
    final List<String> ranges = new CopyOnWriteArrayList<String>();
    final List<String> plainGets = new CopyOnWriteArrayList<String>();
    volatile int answerDelay;
    volatile boolean rangesOn = true;
    volatile boolean hold;
    volatile boolean dropRanges;
    private final HttpServer server;

    TestServer() throws IOException {
        // Port 0 lets the system pick a free loopback port; url() reads it back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (IOException | InterruptedException ignored) {
                // The client closed the connection (probe requests are never read to the end).
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    byte[] add(String name, int size) {
        byte[] data = new byte[size];
        // Seeding with the size makes the content repeatable: the same size always gives the same
        // bytes.
        new Random(size).nextBytes(data);
        files.put(name, data);
        return data;
    }

    void stop() {
        // Wakes every response thread blocked in acquire() so its exchange can end before the
        // server stops.
        permits.release(1000);
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException, InterruptedException {
        // Names may contain slashes ("low/index.m3u8"); only the leading "/" is dropped.
        byte[] data = files.get(exchange.getRequestURI().getPath().substring(1));
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        int from = 0;
        int to = data.length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        // Logged before the delay, so a test can see a request while its answer is still pending.
        if (range != null) ranges.add(range);
        else plainGets.add(exchange.getRequestURI().getPath());
        Thread.sleep(answerDelay);
        // With rangesOn off the Range header is still logged, but the whole file goes out with
        // 200.
        if (matcher != null && matcher.matches() && rangesOn) {
            from = Integer.parseInt(matcher.group(1));
            if (!matcher.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(matcher.group(2)));
            // The 0-0 probe has to = 0, so it is still answered while other ranged requests are
            // dropped.
            if (dropRanges && to > 0) return;
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        // Held are the requests that carry the download: the ranged ones, or all when ranges are off.
        boolean held = hold && !"bytes=0-0".equals(range) && (range != null || !rangesOn);
        exchange.sendResponseHeaders(code, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        // At least 1, so files under 4 bytes do not divide by zero below.
        int quarter = Math.max(1, data.length / 4);
        for (int pos = from; pos <= to; ) {
            // A held chunk ends at the next quarter boundary, e.g. 100 bytes from 30: 30-49, then
            // 50-74, 75-99.
            int end = held ? Math.min(to + 1, (pos / quarter + 1) * quarter) : to + 1;
            if (held) permits.acquire();
            out.write(data, pos, end - pos);
            out.flush();
            pos = end;
        }
    }
}
