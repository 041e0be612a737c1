/*
 * A Thread base for downloaders that copy an HTTP response body into a file, holding the
 * cancellation, error and progress logic they share. A subclass opens a connection and registers
 * its wrapper with setConnectionRequest, so that interrupt() and cancelConnection() can close it
 * from another thread. It then moves bytes with readFully or writeStream, and each written chunk
 * is added to the shared DownloadState through reportProgress. shouldContinue is the stop test
 * every loop uses, so a failure recorded by any thread sharing the same state halts all of them.
 */
package idm.manager.videohd2018.dm.download2;

import idm.manager.videohd2018.dm.exception.DownloadException;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public abstract class BaseDownloadThread
  extends Thread {
  private static final String TAG = BaseDownloadThread.class.getSimpleName();
  private Exception error;
  private String filePath;
  private URL url;
  private ConnectionWrapper connectionRequest;
  private ThreadListener threadListener;
  private DownloadState state;
  private int bufferSize;
  private long totalSize;
  private boolean registered;
  private boolean rangeRejected;
  private boolean interrupted;
  /**
   * Shared listener for callers that need no per-chunk callback.
   */
  protected static ProgressListener defaultListener = new NoOpProgressListener();

  public BaseDownloadThread(String urlStr, String filePath, long totalSize, int bufferSize, DownloadState state,
    ThreadListener threadListener)
    throws MalformedURLException {
    // Thread.interrupted() is static, so here it reads and clears the flag of the thread running
    // the constructor, because this thread has not started yet.
    this.interrupted = interrupted();
    this.registered = false;
    this.rangeRejected = false;
    this.url = new URL(urlStr);
    this.filePath = filePath;
    this.totalSize = totalSize;
    this.bufferSize = bufferSize;
    this.state = state;
    this.threadListener = threadListener;
  }

  /**
   * Closing the registered connection as well as setting the flag lets a read that is blocked in
   * the socket end, instead of waiting for data.
   */
  @Override
  public void interrupt() {
    super.interrupt();
    cancelConnection();
  }

  public abstract boolean isResumable();

  protected abstract int getErrorCode();

  public final URL getUrl() {
    return this.url;
  }

  public final String getFilePath() {
    return this.filePath;
  }

  public final long getTotalSize() {
    return this.totalSize;
  }

  public final boolean isRangeRejected() {
    return this.rangeRejected;
  }

  public boolean hasError() {
    return this.error != null;
  }

  public final int getStatusCode() {
    // 1000 is returned when no error is stored; otherwise the subclass decides the code from the
    // stored exception.
    return hasError() ? getErrorCode() : 1000;
  }

  /**
   * Synchronized so that a worker swapping connections and another thread calling interrupt() use
   * the same wrapper.
   */
  protected final synchronized void setConnectionRequest(ConnectionWrapper connectionRequest) {
    this.connectionRequest = connectionRequest;
  }

  protected final synchronized HttpURLConnection getConnection() {
    return this.connectionRequest.getConnection();
  }

  protected final synchronized void cancelConnection() {
    if (this.connectionRequest != null) {
      this.connectionRequest.close();
    }
  }

  /**
   * Marking the shared state failed makes shouldContinue return false in every thread that uses
   * this state, not just this one.
   */
  protected void handleError(Exception e) {
    this.error = e;
    this.state.markFailed();
  }

  protected final Exception getError() {
    return this.error;
  }

  /**
   * A stop here means the shared state has timed out; callers use this to tell a timeout apart
   * from an interrupt.
   */
  protected final boolean isStopRequested() {
    return this.state.isTimedOut();
  }

  protected final void markRangeRejected() {
    // markRangeRejected only takes effect before the thread has registered.
    if (!this.registered) {
      this.rangeRejected = true;
    }
  }

  /**
   * The shared counter grows on every call; the listener is notified at most once per thread.
   */
  protected final void reportProgress(long bytes) {
    this.state.addDownloaded(bytes);
    if ((!this.registered) && (!this.rangeRejected)) {
      // Registers the thread once, on the first progress report, unless its range was rejected first.
      this.threadListener.onThreadAttached(Thread.currentThread().getId());
      this.registered = true;
    }
  }

  /**
   * Thread.interrupted() clears the flag, so the first true result is kept in the field and later
   * calls still see the stop. Work continues only while getState() returns 2 and nothing has
   * failed.
   */
  protected boolean shouldContinue() {
    if (!this.interrupted) {
      this.interrupted = interrupted();
    }
    return (!this.interrupted) && (!this.state.hasFailed()) && (this.state.getState() == 2);
  }

  /**
   * Copies chunks until readFully returns 0, which means end of stream or a stop. Example: with an
   * 8192-byte buffer and a 10000-byte body, the reads return 8192, then 1808, then 0, and the loop
   * ends normally. A read error (-1) or a timed-out state raises a 2000 DownloadException. A chunk
   * that is read just as a stop arrives is not written.
   */
  protected final void writeStream(InputStream stream, RandomAccessFile file, ProgressListener progressListener)
    throws Exception {
    byte[] buffer = new byte[this.bufferSize];
    int read = readFully(stream, buffer);
    while ((read > 0) && (shouldContinue())) {
      file.write(buffer, 0, read);
      progressListener.onBytesRead(read);
      reportProgress(read);
      read = readFully(stream, buffer);
    }
    if (read == -1) {
      throw new DownloadException("Connection lost: " + this.url, 2000);
    }
    if (isStopRequested()) {
      throw new DownloadException("Connection lost: " + this.url, 2000);
    }
  }

  /**
   * Keeps reading until the buffer is full, read returns 0 or less, or a stop arrives, and returns
   * the bytes gathered, which may be 0. Any IOException, including a socket timeout, returns -1,
   * and bytes already read in that call are dropped.
   */
  protected final int readFully(InputStream stream, byte[] buffer) {
    try {
      int total = 0;
      while ((shouldContinue()) && (total < buffer.length)) {
        int read = stream.read(buffer, total, buffer.length - total);
        if (read <= 0) {
          break;
        }
        total += read;
      }
      return total;
    } catch (SocketTimeoutException ste) {
      new StringBuilder().append("Thread: ").append(Thread.currentThread().getId()).append(" - read timeout");
    } catch (IOException ioe) {
      new StringBuilder().append("Thread: ").append(Thread.currentThread().getId()).append(" - ")
        .append(ioe.getMessage());
    }
    return -1;
  }

  protected final int getBufferSize() {
    return this.bufferSize;
  }
}
