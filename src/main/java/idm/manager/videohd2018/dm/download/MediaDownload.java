/*
 * Downloads one URL either as an HLS media playlist or as a plain file, running on the worker
 * thread through execute. Playlist URLs are resolved or taken from the file store, a local M3U8 is
 * written, and a MultiTaskDownloader fetches the segments. Plain URLs are probed with a GET and
 * then fetched over that one connection or as parallel ranged pieces. Each path fills the chunks
 * list, joins it, and then maps the outcome to state 8 or an error through updateStatus,
 * handleError or a single-connection fallback. Observers learn the result through publishChange.
 */
package idm.manager.videohd2018.dm.download;

import android.webkit.MimeTypeMap;

import idm.manager.videohd2018.dm.download2.BaseDownloadThread;
import idm.manager.videohd2018.dm.download2.ConnectionDownloader;
import idm.manager.videohd2018.dm.download2.ConnectionWrapper;
import idm.manager.videohd2018.dm.download2.MultiTaskDownloader;
import idm.manager.videohd2018.dm.download2.NoOpThreadListener;
import idm.manager.videohd2018.dm.download2.SegmentDownloader;
import idm.manager.videohd2018.dm.download2.ThreadListener;
import idm.manager.videohd2018.dm.exception.DownloadException;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download3.DownloadPiece;
import idm.manager.videohd2018.dm.download3.DownloadSegment;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.PlaylistWriter;
import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.TrackData;
import com.iheartradio.m3u8.data.Playlist;
import idm.manager.videohd2018.playlist.MediaResolver;
import idm.manager.videohd2018.playlist.ResolveListener;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.util.FileNameUtils;
import idm.manager.videohd2018.util.FileUtils;
import idm.manager.videohd2018.util.HttpConnector;
import idm.manager.videohd2018.util.M3u8Files;
import idm.manager.videohd2018.util.StorageStats;
import idm.manager.videohd2018.util.TextUtils;
import idm.manager.videohd2018.util.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Future;

public class MediaDownload extends AbstractDownload
{
    static final String TAG = MediaDownload.class.getSimpleName();
    /**
     * Shared by all downloads; it is given to segment threads when the probe connection is no
     * longer open.
     */
    private static final NoOpThreadListener sharedListener = new NoOpThreadListener();
    /**
     * Holds the downloader threads of the current attempt. resetChunks clears it before each new
     * set, so status and error checks only see the latest attempt.
     */
    private List chunks = new ArrayList(32);
    /**
     * Upper bound on ranged pieces, and the concurrency value handed to MultiTaskDownloader for
     * playlists.
     */
    private int chunkCount;

    /**
     * The observer receives every publishChange notification, including the final one after
     * execute.
     */
    public MediaDownload(long downloadId, String url, String filePath, int chunkCount, Observer observer)
    {
        this(downloadId, url, filePath, chunkCount);
        addObserver(observer);
    }

    private MediaDownload(long downloadId, String url, String filePath, int chunkCount)
    {
        super(downloadId, url, filePath);
        this.chunkCount = chunkCount;
    }

    /**
     * Builds one DownloadSegment per track in playlist order. Each URI is resolved against the
     * download URL, and the download's file path is treated as a directory holding the segment
     * files.
     */
    private static List buildSegments(DownloadItem download, MediaPlaylist playlist)
    {
        List mediaSegments = playlist.getTracks();
        List segments = new ArrayList(mediaSegments.size());

        for (int i = 0; i < mediaSegments.size(); i++)
        {
            String url = UrlUtils.resolveUrl(download.getUrl(), ((TrackData) mediaSegments.get(i)).getUri());
            // Segment files are named by their index and keep the extension of the URL path
            String path = UrlUtils.getPath(url);
            String extension;

            if (path.length() != 0)
            {
                int dotIndex = path.lastIndexOf('.');
                // The extension runs from after the last dot to the end found by findExtensionEnd.
                // With no dot, the extension is empty.
                int endIndex = dotIndex != -1 ? TextUtils.findExtensionEnd(path, dotIndex + 1) : -1;
                extension = dotIndex != -1 ? path.substring(dotIndex + 1, endIndex) : "";
            }
            else
            {
                extension = "";
            }

            // For example, the third track with path "/v/part.ts" gives "3.ts", and a path without
            // a dot gives "3." because the format keeps the dot.
            String fileName = String.format("%d.%s", i + 1, extension);
            String filePath = new File(download.getFilePath(), fileName).getAbsolutePath();
            // The index i lets startDownload pair each segment with the matching playlist track.
            segments.add(new DownloadSegment(download.getId(), i, url, filePath));
        }

        return segments;
    }

    @Override
    public final synchronized boolean isResumable()
    {
        boolean resumable = false;

        // A download whose chunk list is empty counts as resumable when saved pieces exist or
        // nothing was downloaded yet.
        if (chunks.size() > 0)
        {
            // With chunks present, this follows only the first chunk thread.
            resumable = ((BaseDownloadThread) chunks.get(0)).isResumable();
        }
        else
        {
            // With no chunks, the download is resumable if saved pieces exist or nothing was
            // downloaded yet.
            resumable = DaoHolder.getPartStore().containsPart(getDownloadId()) || getDownloaded() == 0;
        }

        return resumable;
    }

    @Override
    public final void execute()
    {
        // Work only starts from state 1. Any other state, such as a stop recorded before the
        // worker ran, is just published.
        if (getState() != 1)
        {
            publishChange();
        }
        else if (FileNameUtils.isPlaylistUrl(getUrl()))
        {
            // Check for cached version
            DownloadFileStore files = DaoHolder.getFileStore();
            final DownloadItem download = DaoHolder.getDownloadDao().getById(getDownloadId());
            // State 2 is set first, because updateStatus only promotes a download to 8 from state
            // 2.
            setState(2);

            if (files.containsFile(download.getId()))
            {
                // Cached segments are passed with a null playlist, which skips the encryption
                // check and the M3U8 rewrite.
                startDownload(download, files.findFiles(download.getId()), null);
                publishChange();
            }
            else
            {
                // In this branch execute publishes nothing itself. Each callback publishes its own
                // result.
                new MediaResolver().resolve(getUrl(), new ResolveListener()
                {
                    @Override
                    public void onMediaPlayListResolved(String sourceUrl, MediaPlaylist mediaPlaylist, Object object)
                    {
                        startDownload(download, buildSegments(download, mediaPlaylist), mediaPlaylist);
                        publishChange();
                    }

                    @Override
                    public void onMasterPlayListResolved(String sourceUrl, MasterPlaylist masterPlaylist, Object object)
                    {
                        // Master playlists are not downloaded here
                        setError(2007);
                        publishChange();
                    }

                    @Override
                    public void onResolveException(String sourceUrl, Exception ex, Object object)
                    {
                        String message = ex.getMessage();

                        // A message starting with "Unable to connect" maps to 2004, the code
                        // isTimedOut checks. Every other resolve failure maps to 2007.
                        if (message != null && message.startsWith("Unable to connect"))
                        {
                            setError(2004);
                        }
                        else
                        {
                            setError(2007);
                        }

                        publishChange();
                    }
                });
            }
        }
        else
        {
            ConnectionWrapper connection = null;

            try
            {
                // This GET is also the probe: its status, content type and length decide the path
                // below. The same connection may be reused for a single-connection download.
                Future future = HttpConnector.submitConnection(new URL(getUrl()), "GET", "");
                connection = new ConnectionWrapper(HttpConnector.getConnection(future));
                final DownloadItem download = DaoHolder.getDownloadDao().getById(getDownloadId());
                setState(2);
                // First update local filename with its extension if it has one
                if (connection.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    // The path is only renamed when it has no extension and no local file exists.
                    // This way a resumed download keeps writing to its existing file, and
                    // createUniqueFile avoids clobbering another file.
                    if (!FileUtils.hasExtension(getFilePath()) && !FileUtils.exists(getFilePath()))
                    {
                        String contentType = connection.getConnection().getContentType();
                        String extension = null;

                        if (contentType != null)
                        {
                            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                        }

                        if (extension != null)
                        {
                            String name = getFilePath() + "." + extension;
                            File file = FileUtils.createUniqueFile(FileUtils.getParentPath(name), FileUtils.getFileName(name));
                            setFilePath(file.getAbsolutePath());
                        }
                    }
                }

                // A 200 response without a length, or with a length of at most 1048576 bytes, uses
                // one connection. For example, 500000 bytes goes single, while 5000000 bytes goes
                // through the checks below.
                if (connection.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK
                        && !HttpConnector.hasContentLength(connection.getConnection()))
                {
                    // No content length, download in a single connection
                    startSingleConnection(connection);
                }
                else if (connection.getConnection().getResponseCode() == HttpURLConnection.HTTP_OK
                        && HttpConnector.hasContentLength(connection.getConnection())
                        && HttpConnector.getContentLength(connection.getConnection()) <= 1048576L)
                {
                    // Files up to 1MB are downloaded in a single connection
                    startSingleConnection(connection);
                }
                else
                {
                    if (connection.getConnection().getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
                    {
                        // Checks run in order: 404 gives 2002, any other non-200 status gives
                        // 1002, and a missing length gives 1004.
                        throw new DownloadException("Remote file not found from URL: " + getUrl(), 2002);
                    }

                    if (connection.getConnection().getResponseCode() != HttpURLConnection.HTTP_OK)
                    {
                        throw new DownloadException("Bad status code received for URL: " + getUrl() + ", code: " + connection.getConnection().getResponseCode(), 1002);
                    }

                    if (!HttpConnector.hasContentLength(connection.getConnection()))
                    {
                        throw new DownloadException("Can't get ContentLenght from URL: " + getUrl(), 1004);
                    }

                    long contentLength = HttpConnector.getContentLength(connection.getConnection());
                    // Check if there is enough space for this file by excluding local
                    // downloaded bytes
                    BigInteger availableBytes = StorageStats.getAvailableBytes(FileUtils.getParentPath(getFilePath()));

                    // setError already moves the state to 16, so the later setErrorUnlessPaused in
                    // handleError leaves this specific code in place.
                    if (availableBytes == null)
                    {
                        setError(1007);
                        throw new Exception("Storage device missing or not mounted");
                    }

                    // Bytes already on disk are subtracted. For example, a 100 MB file with 40 MB
                    // local needs 60 MB free.
                    if (availableBytes.compareTo(BigInteger.valueOf(contentLength - FileUtils.getFileSize(getFilePath()))) < 0)
                    {
                        setError(1006);
                        throw new Exception("No enough space to store file, filesize: " + contentLength + ", space: " + availableBytes);
                    }

                    setFileSize(contentLength);

                    // Ranged mode requires a separate 0-0 range request to answer 206.
                    if (isRangeSupported())
                    {
                        // Take the stored pieces from the database, or create new ones
                        List pieces = createChunks();
                        final long downloaded = calculateDownloaded(pieces);

                        // Progress recorded in the pieces without a local file means the file was
                        // removed, which gives 2001.
                        if (downloaded > 0 && !FileUtils.exists(getFilePath()))
                        {
                            throw new DownloadException("Local file deleted for an already started download", 2001);
                        }

                        // A stored total that differs from the new content length means the remote
                        // file changed, which gives 2003.
                        if (download.getTotalSize() > 0 && download.getTotalSize() != getFileSize())
                        {
                            // Remote file size changed since the download was started
                            throw new DownloadException("Remote file changed, URL: " + getUrl(), 2003);
                        }

                        // Close current connection
                        if (downloaded > 0)
                        {
                            // When resuming, the probe is closed and the no-op listener is used.
                            // When starting fresh, the open probe and the piece count go to a
                            // ProbeConnectionCloser.
                            connection.close();
                        }

                        final int totalChunks = pieces.size();
                        startChunkThreads(pieces, downloaded, connection.connected() ? new ProbeConnectionCloser(connection, totalChunks) : sharedListener);
                    }
                    else
                    {
                        // File does not support HTTP ranges so use a single connection
                        startSingleConnection(connection);
                    }
                }

                // This waits for whichever threads the branch above put in chunks.
                joinChunks();

                // Any chunk whose range request was rejected sends the download through the error
                // branch here, with a single-connection fallback tried first.
                if (hasRangeRejectedChunk())
                {
                    // The code is read before tryFallback, because the fallback resets chunks and
                    // would discard the failing threads.
                    int code = getChunkErrorCode();
                    if (!tryFallback(connection))
                    {
                        setError(code);
                    }
                }
                else
                {
                    updateStatus();
                }
            }
            catch (Exception ex)
            {
                handleError(ex);
            }
            finally
            {
                // This runs on every path, including after a successful fallback.
                if (connection != null)
                {
                    connection.close();
                }
            }

            // The single notification for the plain-file path, whether it succeeded or failed.
            publishChange();
        }
    }

    /**
     * Stops and joins the chunk threads before choosing a code, so no thread keeps running after
     * the error is set. DownloadException keeps its own code, a malformed URL maps to 2008, a
     * socket timeout to 2004, and anything else to 1000. setErrorUnlessPaused leaves state 4
     * alone, and setError keeps any earlier state-16 code, such as 0 from stop().
     */
    private void handleError(Exception ex)
    {
        if (ex instanceof InterruptedException)
        {
            new StringBuilder().append("Interrupting download id: ").append(getDownloadId());
            new StringBuilder().append(", path: ").append(getFilePath());
        }
        else
        {
            ex.getMessage();
        }

        // First signal all downloads of chunks about the interruption
        // Set error code after all threads finish their work
        interruptChunks();
        int errorCode = 1000;

        if (ex instanceof DownloadException)
        {
            errorCode = ((DownloadException) ex).getErrorCode();
        }
        else if (ex instanceof MalformedURLException)
        {
            errorCode = 2008;
        }
        else if (ex instanceof SocketTimeoutException)
        {
            errorCode = 2004;
        }

        setErrorUnlessPaused(errorCode);
    }

    /**
     * Refuses playlists with encrypted tracks (2007), and otherwise writes a local M3U8 whose
     * track URIs are the segment file paths. All segments then run under one MultiTaskDownloader
     * that reports through a DownloadControl.
     */
    private void startDownload(DownloadItem download, List segments, MediaPlaylist newPlaylist)
    {
        try
        {
            // Do not download file if it contains encrypted segments and return error
            if (newPlaylist != null)
            {
                for (Object segment : newPlaylist.getTracks())
                {
                    if (((TrackData) segment).isEncrypted())
                        throw new DownloadException(2007);
                }
            }

            if (newPlaylist != null)
            {
                // Write a local M3U8 file that points to the downloaded segment files
                List newSegments = newPlaylist.getTracks();
                List builtSegments = new ArrayList(newSegments.size());

                for (int i = 0; i < newSegments.size(); i++)
                {
                    // Segments are read by index, so they must line up one for one with the new
                    // playlist's tracks.
                    builtSegments.add(new TrackData.Builder().withUri(((DownloadSegment) segments.get(i)).getFilePath()).withTrackInfo(((TrackData) newSegments.get(i)).getTrackInfo()).build());
                }

                MediaPlaylist mediaPlaylist = new MediaPlaylist.Builder().withTargetDuration(newPlaylist.getTargetDuration()).withMediaSequenceNumber(newPlaylist.getMediaSequenceNumber()).withTracks(builtSegments).build();
                Playlist playlist = new Playlist.Builder().withMediaPlaylist(mediaPlaylist).build();
                File m3u8File = M3u8Files.playlistFile(download.getFilePath());
                // The directory is created first because the playlist file lives inside the
                // download path.
                new File(download.getFilePath()).mkdirs();
                m3u8File.createNewFile();
                // Opened with append false, so a rewrite replaces the earlier playlist.
                try (FileOutputStream out = new FileOutputStream(m3u8File, false))
                {
                    new PlaylistWriter(out, Format.EXT_M3U, Encoding.UTF_8).write(playlist);
                }
            }

            // Resets and persists progress to 0 before the segment downloader starts adding bytes.
            resetChunks(0);
            chunks.add(new MultiTaskDownloader(download, segments, chunkCount, getBufferSize(), new DownloadControl(this)));
            joinChunks();

            // Update the download status to completed or failed
            updateStatus();
        }
        catch (Exception ex)
        {
            handleError(ex);
        }
    }

    /**
     * Tries to run the single connection download in case any error occurs.
     *
     * @param connection A reference to {@link ConnectionWrapper}.
     * @return <code>true</code> if the fallback download was run and false otherwise.
     */
    private boolean tryFallback(ConnectionWrapper connection)
    {
        // Reuses the still-open probe connection for a whole-file download after ranged pieces
        // were rejected. It reports true only if that attempt ran without throwing, whatever state
        // it ended in.
        boolean ran = false;

        try
        {
            // Make sure we can still use current connection
            if (connection.connected())
            {
                // Setting state 2 also resets the error code to 1000, and it lets updateStatus
                // reach 8 again.
                setState(2);
                startSingleConnection(connection);
                joinChunks();
                updateStatus();
                new StringBuilder().append("Fallback download ending with state: ").append(getState());
                new StringBuilder().append(", errorCode: ").append(getErrorCode());
                ran = true;
            }
        }
        catch (Exception ex)
        {
            new StringBuilder().append("Fallback download failed: ").append(ex.getMessage());
        }

        return ran;
    }

    /**
     * True as soon as any thread in the current attempt reports that its range request was
     * rejected.
     */
    private boolean hasRangeRejectedChunk()
    {
        for (Iterator i = chunks.iterator(); i.hasNext(); )
        {
            if (((BaseDownloadThread) i.next()).isRangeRejected())
                return true;
        }

        return false;
    }

    /**
     * Returns the status code of the first thread, in list order, that has an error, or 1000 when
     * none does.
     */
    private int getChunkErrorCode()
    {
        for (Iterator i = chunks.iterator(); i.hasNext(); )
        {
            BaseDownloadThread thread = (BaseDownloadThread) i.next();
            if (thread.hasError())
                return thread.getStatusCode();
        }

        return 1000;
    }

    /**
     * Any thread error stops the download unless it is paused. Otherwise a download still in state
     * 2 completes when bytes equal the size or the size is unknown. Other states, such as 4 or 16,
     * stay as they are.
     */
    private void updateStatus()
    {
        boolean hasErrors = false;

        for (Iterator i = chunks.iterator(); i.hasNext(); )
        {
            BaseDownloadThread thread = (BaseDownloadThread) i.next();

            if (thread.hasError())
            {
                hasErrors = true;
                break;
            }
        }

        if (hasErrors)
        {
            setErrorUnlessPaused(getChunkErrorCode());
        }
        else
        {
            if (getState() == 2)
            {
                if ((getDownloaded() == getFileSize()) || isFileSizeUnknown())
                    setState(8);
            }
        }
    }

    /**
     * Reuses stored pieces, or cuts new ones. For 5000000 bytes and chunkCount 8, numPieces is
     * min(5, 8) = 5, pieceSize is 1000000 and stride is 5000000. For 104857600 bytes the 16777216
     * cap gives 8 pieces of 2097152 bytes and a stride of 16777216.
     */
    private List createChunks()
    {
        List pieces = new ArrayList(chunkCount);
        // Check if pieces were created previously for this download
        final List previous = DaoHolder.getPartStore().findParts(getDownloadId());

        if (previous.size() == 0)
        {
            // One piece per started 1MB of the file, at most chunkCount pieces
            final long numPieces = Math.min((getFileSize() + 1048576L - 1) / 1048576L, chunkCount);
            // Create pieces
            final long pieceSize = Math.min(16777216L, getFileSize()) / numPieces;
            final long stride = pieceSize * numPieces;

            long startPos = 0;
            long endPos = pieceSize - 1;

            for (long k = 0; k < numPieces; k++)
            {
                // Position starts equal to start, so a new piece counts as zero bytes downloaded.
                pieces.add(new DownloadPiece(getDownloadId(), k, startPos, startPos, pieceSize, stride));
                startPos = endPos + 1;
                endPos += pieceSize;
            }
        }
        else
        {
            pieces.addAll(previous);
        }

        return pieces;
    }

    /**
     * Sums each piece's progress as full strides passed times the piece size, plus the offset
     * within the current stride. For example, start 18874368, stride 16777216, size 2097152 and
     * position 19000000 give 2097152 + 125632 = 2222784.
     */
    private static long calculateDownloaded(List pieces)
    {
        long downloaded = 0;

        for (Iterator i = pieces.iterator(); i.hasNext(); )
        {
            DownloadPiece piece = (DownloadPiece) i.next();
            // Integer division: this term is non-zero only when start is at least the stride.
            downloaded += (piece.getStart() / piece.getStride()) * piece.getChunkSize();
            downloaded += piece.getPosition() - piece.getStart();
        }

        return downloaded;
    }

    /**
     * Only a 206 reply counts as support; a 200 reply means the range was ignored. The probe is
     * disconnected even if reading the code throws.
     */
    private boolean isRangeSupported() throws Exception
    {
        HttpURLConnection connection = null;

        try
        {
            connection = HttpConnector.getConnection(HttpConnector.submitRange(new URL(getUrl()), 0, 0));
            return connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    /**
     * Uses the target filesystem's block size with a floor of 8192. For example, 4096 gives 8192,
     * while 65536 stays 65536.
     */
    private int getBufferSize()
    {
        final Long available = StorageStats.getBlockSize(FileUtils.getParentPath(getFilePath()));
        return available == null || available <= 8192 ? 8192 : available.intValue();
    }

    /**
     * An InterruptedException while joining is swallowed, so handleError still goes on to set the
     * error code.
     */
    private void interruptChunks()
    {
        try
        {
            for (Iterator i = chunks.iterator(); i.hasNext(); )
            {
                Thread thread = (Thread) i.next();
                thread.interrupt();
            }

            joinChunks();
        }
        catch (InterruptedException ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Joins in list order and blocks until every thread of the current attempt has ended.
     */
    private void joinChunks() throws InterruptedException
    {
        for (Iterator i = chunks.iterator(); i.hasNext(); )
        {
            Thread thread = (Thread) i.next();
            thread.join();
        }
    }

    /**
     * The first two branches of execute call this before setFileSize, so the size passed here is
     * whatever was set earlier, -1 by default. With an unknown size, updateStatus treats a clean
     * finish as complete.
     */
    private void startSingleConnection(ConnectionWrapper connection) throws MalformedURLException
    {
        resetChunks(0);
        chunks.add(new ConnectionDownloader(connection, getFilePath(), getFileSize(), getBufferSize(), new DownloadControl(this)));
    }

    /**
     * Seeds progress with the bytes already downloaded, so later updateProgress calls add to the
     * resumed total. One DownloadControl is shared, so a failure marked by any piece is visible to
     * all of them.
     */
    private void startChunkThreads(List pieces, long downloaded, ThreadListener listener) throws MalformedURLException
    {
        resetChunks(downloaded);
        DownloadControl control = new DownloadControl(this);

        for (Iterator i = pieces.iterator(); i.hasNext(); )
        {
            DownloadPiece piece = (DownloadPiece) i.next();
            new StringBuilder().append("Making thread for chunk: ").append(piece.getStart());
            new StringBuilder().append(", pos: ").append(piece.getPosition());
            chunks.add(new SegmentDownloader(getUrl(), getFilePath(), getFileSize(), getBufferSize(), control, piece, listener));
        }
    }

    /**
     * Persists the new byte count and speed baseline, then drops references to the old threads
     * without interrupting them.
     */
    private void resetChunks(long downloaded)
    {
        setDownloaded(downloaded);
        chunks.clear();
    }
}
