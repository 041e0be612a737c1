/*
 * Starts a download when the WebView hands one off. It uses the file name from a
 * Content-Disposition attachment header when one can be read, and otherwise lets the download
 * manager work from the URL alone.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.webkit.DownloadListener;

import idm.manager.videohd2018.download.DownloadManager;
import idm.manager.videohd2018.viewcontainer.BrowserViewContainer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadStartListener implements DownloadListener {

    private static final String TAG = BrowserViewContainer.class.getSimpleName();

    /**
     * Matches "attachment; filename=value" at the end of the header. Any quote around the value
     * must pair up through the backreference, and group 2 holds the name. Example: attachment;
     * filename="clip.mp4" gives clip.mp4.
     */
    private static final Pattern contentDispositionPattern =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
                    Pattern.CASE_INSENSITIVE);

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = parseFileName(contentDisposition);
        // A missing or empty name falls back to the URL-based download path.
        if (fileName == null || !(fileName.length() > 0)) {
            DownloadManager downloadManager = new DownloadManager();
            downloadManager.addDownloadFromUrl(url);
        } else {
            DownloadManager downloadManager = new DownloadManager();
            downloadManager.startDownload(fileName, url);
        }

    }

    private static String parseFileName(String contentDisposition) {
        try {
            if (contentDisposition != null && contentDisposition.length() != 0) {
                Matcher matcher = contentDispositionPattern.matcher(contentDisposition);
                String name;
                if (matcher.find()) {
                    name = matcher.group(2);
                } else {
                    name = null;
                }
                // A name that contains a forward or back slash is rejected, so only a bare file
                // name reaches startDownload.
                return name != null && !name.contains("/") && !name.contains("\\") ? name : null;
            }
        } catch (Exception e) {
            new StringBuilder("Can't parse contentDisposition: ")
                    .append(contentDisposition)
                    .append(", because of excpetion: ")
                    .append(e.getMessage());
        }
        return null;
    }

}
