/*
 * Downloads one segment of a multi-part item; MultiTaskDownloader runs it on a pool thread. It
 * opens a request from the segment's saved offset and records from the reply whether the server
 * honours ranges (206) and how long the body is. It then either resumes with copyStream, which
 * reconnects after drops, or streams the body once with writeStream. Each chunk advances the
 * segment's offset through addProgress, which is persisted to the file store through
 * UpdateThrottle and TaskCondition. On failure the shared FailureRecorder is told and the whole
 * pool is shut down, which stops the sibling segments.
 */
package idm.manager.videohd2018.dm.download2;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.dm.exception.DownloadException;
import idm.manager.videohd2018.dm.download3.DownloadSegment;
import idm.manager.videohd2018.util.HttpConnector;
import idm.manager.videohd2018.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TaskDownloader
  extends BaseDownloadThread {
  private static final String TAG = TaskDownloader.class.getSimpleName();
  private SegmentFailureListener listener;
  private long maxRetries;
  private UpdateThrottle monitor;
  /**
   * A weak reference, so this task does not keep the pool reachable; handleError shuts the pool
   * down through it.
   */
  private WeakReference executorRef;
  /**
   * fileStore and segment are package-visible for TaskCondition.
   */
  DownloadFileStore fileStore = DaoHolder.getFileStore();
  DownloadSegment segment;

  public TaskDownloader(ExecutorService executor, DownloadSegment segment, int buffer, long retries, DownloadState state,
    ThreadListener threadListener, SegmentFailureListener listener)
    throws MalformedURLException {
    super(segment.getUrl(), segment.getFilePath(), segment.getSize(), buffer, state, threadListener);
    this.executorRef = new WeakReference(executor);
    this.segment = segment;
    this.maxRetries = retries;
    this.listener = listener;
    // describe() reads the segment, so the segment must be assigned before this line.
    this.monitor = new UpdateThrottle(describe(), new TaskCondition(this));
  }

  @Override
  public void run() {
    RandomAccessFile file = null;
    try {
      if ((shouldContinue()) && (!segment.isFinished())) {
        // A segment that already has progress but cannot resume fails with 1008 before any
        // connection is made.
        if ((segment.getOffset() > 0L) && (!canResume())) {
          failSegment();
          return;
        }
        OpenedConnection pair = openConnection(segment.getOffset());
        HttpURLConnection conn = pair.connection;
        // Only a 206 reply shows that the server honoured the range.
        boolean resumable = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        if (segment.isResumable() != resumable) {
          segment.setResumable(resumable);
          this.fileStore.updateResumeAllowed(this.segment);
        }
        // The size is learned from Content-Length only while the segment has no size yet.
        if ((!this.segment.isSized()) && (HttpConnector.hasContentLength(conn))) {
          this.segment.setSize(HttpConnector.getContentLength(conn));
          this.fileStore.updateSize(this.segment);
        }
        // Checked again against the fresh reply. Example: if the saved offset is 5000 and the
        // server now answers 200, resumable turns false and the segment fails, instead of writing
        // the full body at offset 5000.
        if ((this.segment.getOffset() > 0L) && (!canResume())) {
          failSegment();
          return;
        }
        file = new RandomAccessFile(this.segment.getFilePath(), "rw");
        file.seek(this.segment.getOffset());
        // copyStream loops until the offset reaches the known size, reconnecting as needed;
        // otherwise the body is read in a single pass.
        if (canResume()) {
          copyStream(pair.stream, file);
        } else {
          writeStream(pair.stream, file, new TaskProgressListener(this));
          // The segment is marked finished first; if its offset is still 0, meaning no bytes
          // arrived, error 2009 is raised.
          if (shouldContinue()) {
            finishDownload();
            if (this.segment.getOffset() == 0L) {
              throw new DownloadException(2009);
            }
          }
        }
      }
    } catch (InterruptedIOException ignored) {

    } catch (Exception e) {
      e.getMessage();
      handleError(e);
    } finally {
      this.monitor.flush();
      if (file != null) {
        try {
          file.close();
        } catch (IOException ignored) {
        }
      }
      // Closes the last connection that openConnection registered.
      cancelConnection();
    }
  }

  @Override
  public final boolean isResumable() {
    // A segment with no progress counts as resumable, because starting over loses nothing.
    return (canResume()) || (this.segment.getOffset() == 0L);
  }

  @Override
  public final int getErrorCode() {
    return getError() instanceof DownloadException
      ? ((DownloadException) getError()).getErrorCode()
      : (getError() instanceof IOException) ? 1001 : 1008;
  }

  @Override
  protected final void handleError(Exception e) {
    super.handleError(e);
    this.listener.onFailure(this);
    ((ExecutorService) this.executorRef.get()).shutdownNow();
  }

  private void failSegment() {
    handleError(new DownloadException(1008));
  }

  /**
   * A read of 0 or less reconnects from the current offset; openConnection closes the previous
   * connection first. The segment is finished only when the offset equals the size, so an early
   * stop leaves it ready for a later resume.
   */
  private void copyStream(InputStream stream, RandomAccessFile file) throws Exception {
    byte[] buffer = new byte[getBufferSize()];
    InputStream currentStream = stream;
    while ((shouldContinue()) && (this.segment.getOffset() < this.segment.getSize())) {
      int read = readFully(currentStream, buffer);
      while ((read <= 0) && (shouldContinue())) {
        new StringBuilder().append(describe()).append(" - lost connect, reconnecting");
        OpenedConnection reopened = openConnection(this.segment.getOffset());
        // Only a 206 continues at the offset; a 200 would write the file's start there.
        if ((reopened.connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) && (this.segment.getOffset() > 0L)) {
          throw new DownloadException(1008);
        }
        currentStream = reopened.stream;
        read = readFully(currentStream, buffer);
      }
      if ((read > 0) && (shouldContinue())) {
        file.write(buffer, 0, read);
        addProgress(read);
        reportProgress(read);
      }
    }
    if (this.segment.getOffset() == this.segment.getSize()) {
      finishDownload();
    }
  }

  /**
   * Requests everything from the offset onward and accepts 200 or 206. Creating the
   * OpenedConnection opens the body stream, so an IOException there also moves on to the next
   * attempt. A response code of -1 retries as well.
   */
  private OpenedConnection openConnection(long offset)
    throws Exception {
    for (int i = 0; (i < this.maxRetries) && (shouldContinue()) && (NetworkUtils.isDownloadAllowed()); i++) {
      try {
        cancelConnection();
        Future future = HttpConnector.submitRangeFrom(getUrl(), offset);
        ConnectionWrapper connRequest = new ConnectionWrapper(HttpConnector.getConnection(future));
        setConnectionRequest(connRequest);
        HttpURLConnection conn = connRequest.getConnection();
        if (conn.getResponseCode() != -1) {
          if ((conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) && (conn.getResponseCode() != HttpURLConnection.HTTP_OK)) {
            String error = "Invalid code received for URL: " + getUrl() + ", code: " + conn.getResponseCode();
            throw new DownloadException(error, 1002);
          }
          return new OpenedConnection(conn);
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

  /**
   * Package-visible for TaskProgressListener; the offset grows before the throttled save, so each
   * save includes the chunk just written.
   */
  final void addProgress(long bytes) {
    this.segment.setOffset(this.segment.getOffset() + bytes);
    this.monitor.throttleUpdate();
  }

  private void finishDownload() {
    this.segment.markFinished();
    this.fileStore.updateDownloadFinished(this.segment);
  }

  /**
   * Resuming needs both a server that honoured the range and a known size.
   */
  private boolean canResume() {
    return (this.segment.isResumable()) && (this.segment.isSized());
  }

  private String describe() {
    return "Download: " + this.segment.describe();
  }
}
