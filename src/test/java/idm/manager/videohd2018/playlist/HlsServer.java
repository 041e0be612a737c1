package idm.manager.videohd2018.playlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The tests' HLS origin on 127.0.0.1: a master playlist with two variants, each a media playlist of
 * three small .ts segments, and a file that is not a playlist. Answers "Range: bytes=n-" with 206.
 */
final class HlsServer implements HttpHandler {
    final Map<String, byte[]> files = new HashMap<>();
    final HttpServer server;
    final String base;

    HlsServer() throws IOException {
        put("/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nhigh/index.m3u8\n");
        for (String variant : new String[]{"low", "high"}) {
            put("/" + variant + "/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:4.0,\nseg-a.ts\n#EXTINF:4.0,\nseg-b.ts\n#EXTINF:4.0,\nseg-c.ts\n#EXT-X-ENDLIST\n");
            for (String seg : new String[]{"a", "b", "c"}) {
                put("/" + variant + "/seg-" + seg + ".ts", segment(variant, seg));
            }
        }
        put("/page.m3u8", "<html><body>not a playlist</body></html>");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String segment(String variant, String seg) {
        return variant + "-" + seg + "-" + "0123456789".repeat(50);
    }

    private void put(String path, String body) {
        files.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int code = 200;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(code, body.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, body.length - from);
        }
    }
}
