/*
 * Derives file names and media kinds from URLs by decoding them with UrlCodec, taking the path,
 * and looking at its file name or extension. Each helper catches failures and returns a fallback
 * instead of throwing.
 */
package idm.manager.videohd2018.util;

@SuppressWarnings("unused")
public class FileNameUtils {

    private static final String TAG = FileNameUtils.class.getSimpleName();

    private FileNameUtils() {

    }

    public static String sanitizeFileName(String url) {
        String fileName;

        try {
            String path = UrlCodec.decode(url);
            fileName = FileUtils.getFileName(UrlUtils.getPath(path)).trim();
            fileName = fileName.trim();

            int start = 0;

            // Skip leading characters that are neither letters nor digits
            for (; start < fileName.length() && !Character.isLetterOrDigit(fileName.charAt(start)); ++start) ;

            // E.g. a name "__-clip.mp4" leaves start at 3 and yields "clip.mp4"; a name made only
            // of symbols yields an empty string.
            fileName = fileName.substring(start, fileName.length());

            // When nothing usable remains, the whole URL is percent-encoded with dots also
            // escaped, then cut to at most 250 characters.
            if (fileName.length() <= 0) {
                fileName = UrlCodec.encode(url).replace(".", "%2E");
                fileName = fileName.substring(0, Math.min(250, fileName.length()));
            }
        } catch (Exception e) {

            // Any failure while decoding or parsing returns the URL unchanged.
            fileName = url;
        }

        return fileName;
    }

    /**
     * Returns the extension of the decoded path, or "" on failure.
     */
    private static String getDecodedExtension(String url) {
        String extension;

        try {
            String path = UrlCodec.decode(url);

            extension = FileUtils.getExtension(UrlUtils.getPath(path));
        } catch (Exception e) {

            extension = "";
        }

        return extension;
    }

    /**
     * The three checks differ only in the MimeTypes test applied to the decoded extension; a
     * failed decode gives an empty extension.
     */
    public static boolean isMovieUrl(String url) {
        try {
            return MimeTypes.isVideo(getDecodedExtension(url));
        } catch (Exception e) {

            return false;
        }
    }

    public static boolean isAudioUrl(String url) {
        try {
            return MimeTypes.isAudio(getDecodedExtension(url));
        } catch (Exception e) {

            return false;
        }
    }

    public static boolean isPlaylistUrl(String url) {
        try {
            return MimeTypes.isM3u8(getDecodedExtension(url));
        } catch (Exception e) {

            return false;
        }
    }

}
