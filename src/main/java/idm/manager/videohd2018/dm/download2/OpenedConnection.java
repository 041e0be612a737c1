/*
 * Pairs a connection with its response body stream; the constructor opens the stream, so it throws
 * IOException when the body cannot be read.
 */
package idm.manager.videohd2018.dm.download2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class OpenedConnection {
  public HttpURLConnection connection;
  public InputStream stream;

  public OpenedConnection(HttpURLConnection connection)
    throws IOException {
    this.connection = connection;
    this.stream = connection.getInputStream();
  }
}
