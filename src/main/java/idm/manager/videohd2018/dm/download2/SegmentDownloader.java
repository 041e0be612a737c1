/*
 * Downloads one piece of a file on its own thread, which the constructor starts, as a series of
 * ranged requests. In each round the piece's current chunk is requested from its write position to
 * the chunk's last byte; the reply must be 206, and the bytes are written at the same file offset.
 * The piece's start then moves forward by its stride, and the loop ends once the start reaches the
 * total size. Dropped streams are reopened from the current offset. Progress is saved to the part
 * store through UpdateThrottle and SegmentCondition, and also reported to the shared state.
 */
package idm.manager.videohd2018.dm.download2;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadPartStore;
import idm.manager.videohd2018.dm.exception.DownloadException;
import idm.manager.videohd2018.dm.download3.DownloadPiece;
import idm.manager.videohd2018.util.HttpConnector;
import idm.manager.videohd2018.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.concurrent.Future;

public class SegmentDownloader
  extends BaseDownloadThread {
  private static final String TAG = SegmentDownloader.class.getSimpleName();
  private long maxRetries;
  /**
   * Package-visible for SegmentCondition; run advances its position and start.
   */
  DownloadPiece piece;
  private UpdateThrottle monitor;
  DownloadPartStore partStore = DaoHolder.getPartStore();

  public SegmentDownloader(String url, String filePath, long totalSize, int bufferSize, DownloadState state,
    DownloadPiece piece, ThreadListener threadListener)
    throws MalformedURLException {
    super(url, filePath, totalSize, bufferSize, state, threadListener);
    this.piece = piece;
    this.maxRetries = 5L;
    // describe() reads the piece, so the piece must be assigned before this line.
    this.monitor = new UpdateThrottle(describe(), new SegmentCondition(this));
    // Started last, so run sees every field.
    start();
  }

  @Override
  public final boolean isResumable() {
    return true;
  }

  @Override
  public void run() {
    RandomAccessFile file = null;
    try {
      this.partStore.addPart(this.piece);
      byte[] buffer = new byte[getBufferSize()];
      file = new RandomAccessFile(getFilePath(), "rw");
      while ((this.piece.getStart() < getTotalSize()) && (shouldContinue())) {
        // The request runs from the piece's write position to an inclusive last byte.
        long offset = this.piece.getPosition();
        // Example: with start 0, chunk 1000 and total 5000, end is 999. With start 4500, 5500 is
        // not below 5000, so end is 4999.
        long end = this.piece.getStart() + this.piece.getChunkSize();
        if (end < getTotalSize()) {
          end -= 1L;
        } else {
          end = getTotalSize() - 1L;
        }
        // Seeking to the request offset makes the bytes land at their place in the file.
        file.seek(offset);
        InputStream stream = openStream(offset, end);
        // end is inclusive; after the whole range is read, offset is end + 1, so the loop exits
        // before trying another read.
        while ((shouldContinue()) && (offset <= end)) {
          int read = readFully(stream, buffer);
          // A read of 0 or -1 before the range is complete means the stream ended early or failed,
          // so the same range is requested again from the current offset.
          while ((read <= 0) && (shouldContinue())) {
            new StringBuilder().append(describe()).append(" - lost connect, reconnecting");
            stream = openStream(offset, end);
            read = readFully(stream, buffer);
          }
          if ((read > 0) && (shouldContinue())) {
            file.write(buffer, 0, read);
            offset += read;
            // The position moves with the offset, so saved progress resumes after the last written
            // byte.
            this.piece.setPosition(read + this.piece.getPosition());
            this.monitor.throttleUpdate();
            reportProgress(read);
          }
        }
        // Skipped on a stop, so a stopped piece keeps its position for a later resume.
        if (shouldContinue()) {
          // Example: with start 0, chunk 1000 and stride 4000, the next round covers bytes 4000 to
          // 4999.
          long nextStart = this.piece.getStart() + this.piece.getStride();
          this.piece.setStart(nextStart);
          this.piece.setPosition(nextStart);
          this.monitor.throttleUpdate();
        }
      }
    } catch (InterruptedIOException ignored) {

    } catch (Exception e) {
      e.getMessage();
      handleError(e);
    } finally {
      // Saves any progress the throttle was holding back.
      this.monitor.flush();
      if (file != null) {
        try {
          file.close();
        } catch (IOException ignored) {
        }
      }
      cancelConnection();
    }
  }

  @Override
  public final int getErrorCode() {
    // A DownloadException keeps its own code; any other IOException maps to 1001, and anything
    // else maps to 1008.
    return getError() instanceof DownloadException
      ? ((DownloadException) getError()).getErrorCode()
      : (getError() instanceof IOException) ? 1001 : 1008;
  }

  /**
   * Each attempt closes the previous connection, requests the range from start to end, and
   * registers the new wrapper so that interrupt() can close it. A response code of -1 or an
   * IOException moves on to the next attempt. A reply other than 206 marks the range rejected and
   * raises a 1002 DownloadException.
   */
  private InputStream openStream(long start, long end)
    throws Exception {
    // Attempts also stop while NetworkUtils.isDownloadAllowed() returns false.
    for (int i = 0; (i < this.maxRetries) && (shouldContinue()) && (NetworkUtils.isDownloadAllowed()); i++) {
      try {
        cancelConnection();
        Future future = HttpConnector.submitRange(getUrl(), start, end);
        ConnectionWrapper connRequest = new ConnectionWrapper(HttpConnector.getConnection(future));
        setConnectionRequest(connRequest);
        HttpURLConnection conn = connRequest.getConnection();
        if (conn.getResponseCode() != -1) {
          if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            markRangeRejected();
            String error = "Invalid code received for URL: " + getUrl() + ", code: " + conn.getResponseCode();
            throw new DownloadException(error, 1002);
          }
          return conn.getInputStream();
        }
        new StringBuilder()
          .append(describe())
          .append(" - getResponseCode() == - 1").append(i + 1 < this.maxRetries ? ", retrying" : "");
      } catch (IOException ioe) {
        new StringBuilder()
          .append(describe()).append(" - unable to connect").append(i + 1 < this.maxRetries ? ", retrying" : "");
      }
    }
    // A stop that is not a timeout raises InterruptedIOException. Exhausted attempts, a disallowed
    // network or a timed-out state give error 2004.
    if ((!shouldContinue()) && (!isStopRequested())) {
      throw new InterruptedIOException();
    }
    throw new DownloadException("Unable to connect to: " + getUrl(), 2004);
  }

  private String describe() {
    return "Download: " + this.piece.describe();
  }
}
