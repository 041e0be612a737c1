/*
 * Downloads a whole response over one connection that is already prepared, with no range support.
 * The constructor registers the wrapper and starts the thread. run writes the body from file
 * offset 0 through writeStream, stores any exception for getErrorCode, and always closes the file
 * and the connection.
 */
package idm.manager.videohd2018.dm.download2;

import idm.manager.videohd2018.dm.exception.DownloadException;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class ConnectionDownloader extends BaseDownloadThread {
  private static final String TAG = ConnectionDownloader.class.getSimpleName();
  private static final NoOpThreadListener noOpListener = new NoOpThreadListener();

  public ConnectionDownloader(ConnectionWrapper conn, String filePath, long totalSize, int bufferSize, DownloadState state)
    throws MalformedURLException {
    super(conn.getUrl().toExternalForm(), filePath, totalSize, bufferSize, state, noOpListener);
    // Registered before start() so that run's getConnection and an early interrupt() both find the
    // wrapper.
    setConnectionRequest(conn);
    start();
  }

  @Override
  public final boolean isResumable() {
    return false;
  }

  @Override
  public void run() {
    RandomAccessFile file = null;
    try {
      // Mode "rw" does not truncate the file, so the body overwrites it from byte 0 onward.
      file = new RandomAccessFile(getFilePath(), "rw");
      InputStream stream = openStream();
      writeStream(stream, file, defaultListener);

    } catch (Exception e) {
      e.getMessage();
      handleError(e);
    } finally {
      if (file != null)
        try {
          file.close();
        } catch (IOException closeEx) {

        }
      cancelConnection();
    }
  }

  @Override
  public final int getErrorCode() {
    // A DownloadException keeps its own code; any other IOException maps to 1001, and anything
    // else maps to 1004.
    return getError() instanceof DownloadException
      ? ((DownloadException) getError()).getErrorCode()
      : (getError() instanceof IOException) ? 1001 : 1004;
  }

  /**
   * Only a 200 reply is accepted, because the body is written from offset 0; any other code raises
   * a DownloadException.
   */
  private InputStream openStream()
    throws DownloadException {
    HttpURLConnection conn;
    try {
      conn = getConnection();
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        String error = "Invalid code received for URL: " + getUrl() + ", code: " + conn.getResponseCode();
        throw new DownloadException(error, 1002);
      }
      return conn.getInputStream();
    } catch (IOException e) {
      throw new DownloadException("Unable to connect to: " + getUrl(), 2000);
    }
  }
}
