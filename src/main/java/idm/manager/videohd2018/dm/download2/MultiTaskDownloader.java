/*
 * Downloads an item as several segments in parallel. Its own thread sorts the segments, stores
 * each one in the file store, wraps each in a TaskDownloader whose run executes on a fixed-size
 * pool, then waits on the futures in order. The tasks share this downloader's DownloadState and
 * FailureRecorder: a failing task is recorded in firstFailure and shuts the pool down, which makes
 * this thread's shouldContinue false. The error code and resumability are derived from the tasks.
 */
package idm.manager.videohd2018.dm.download2;

import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download3.DownloadSegment;
import idm.manager.videohd2018.dm.download.comparator.SegmentOffsetComparator;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MultiTaskDownloader
  extends BaseDownloadThread {
  private static final String TAG = MultiTaskDownloader.class.getSimpleName();
  private static final NoOpThreadListener noOpListener = new NoOpThreadListener();
  private DownloadFileStore fileStore = DaoHolder.getFileStore();
  /**
   * Package-visible so that FailureRecorder can set it; it stays null until a task fails.
   */
  TaskDownloader firstFailure;
  private long retryLimit;
  /**
   * Holds only the tasks created before a stop; isResumable checks these.
   */
  private List downloaders = new ArrayList();
  private ExecutorService executor;
  private List segments;
  private DownloadState downloadState;
  private SegmentFailureListener listener;

  public MultiTaskDownloader(DownloadItem item, List segments, int threads, int buffer, DownloadState state)
    throws MalformedURLException {
    super(item.getUrl(), item.getFilePath(), item.getTotalSize(), buffer, state, noOpListener);
    // The thread count sets how many segments download at once, and the rest wait in the pool's
    // queue.
    this.executor = Executors.newFixedThreadPool(threads);
    this.segments = segments;
    this.downloadState = state;
    // Connection attempts allowed for each open inside each task.
    this.retryLimit = 5L;
    this.listener = new FailureRecorder(this);
    start();
  }

  @Override
  public void run() {
    try {
      List futures = new ArrayList(this.segments.size());
      // Sorts the caller's list in place.
      Collections.sort(this.segments, new SegmentOffsetComparator());
      // Submission stops as soon as a stop or a task failure is seen. A submit that races a pool
      // shutdown throws RejectedExecutionException, which the catch records.
      for (int i = 0; (i < this.segments.size()) && (shouldContinue()); i++) {
        DownloadSegment segment = (DownloadSegment) this.segments.get(i);
        this.fileStore.addFile(segment);
        TaskDownloader downloader = new TaskDownloader(this.executor, segment, getBufferSize(),
          this.retryLimit, this.downloadState, noOpListener, this.listener);
        this.downloaders.add(downloader);
        futures.add(this.executor.submit(downloader));
      }
      awaitSegments(futures);
    } catch (Exception e) {
      handleError(e);
    } finally {
      // Ends the pool's idle threads; segments still running finish first.
      this.executor.shutdown();
    }
  }

  @Override
  public final boolean isResumable() {
    // Resumable only if every started segment is; with no segments it is true.
    for (TaskDownloader downloader : (List<TaskDownloader>)this.downloaders) {
      if (!downloader.isResumable()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean hasError() {
    // True when a task has failed, even if this thread stored no exception of its own.
    return (super.hasError()) || (this.firstFailure != null);
  }

  @Override
  public final int getErrorCode() {
    // The first failed task's code takes priority. Otherwise a MalformedURLException gives 2008,
    // and any other stored exception still gives 1000.
    int code = 1000;
    if (this.firstFailure != null) {
      code = this.firstFailure.getErrorCode();
    } else if ((getError() != null) && ((getError() instanceof MalformedURLException))) {
      code = 2008;
    }
    return code;
  }

  @Override
  protected final void handleError(Exception e) {
    super.handleError(e);
    this.executor.shutdownNow();
  }

  @Override
  protected final boolean shouldContinue() {
    // Once the pool is shut down, by this thread or by a failing task, this thread stops waiting.
    return (super.shouldContinue()) && (!this.executor.isShutdown()) && (!this.executor.isTerminated());
  }

  /**
   * Waits on the futures in submission order, 100 ms at a time, and rechecks shouldContinue
   * between waits. Tasks dropped by shutdownNow never complete, so the loop ends through the
   * pool-shutdown check, within about 100 ms. Example: if B finishes before A, B is removed right
   * after A completes.
   */
  private void awaitSegments(List futures) {
    try {
      while ((futures.size() > 0) && (shouldContinue())) {
        try {
          ((Future) futures.get(0)).get(100L, TimeUnit.MILLISECONDS);
          futures.remove(0);
        } catch (TimeoutException ignored) {
        }
      }
    } catch (InterruptedException ie) {
      new StringBuilder().append(TAG).append(" received InterruptedException - shutting down");
      this.executor.shutdownNow();
    } catch (Exception e) {
      e.getMessage();
      handleError(e);
    }
  }
}
