/*
 * Classifies a file extension, given without the dot and in any case, into a FileType: first
 * through the ExtensionMap table, then through regex patterns for numbered archive parts.
 */
package idm.manager.videohd2018.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public final class MimeTypes {
    /**
     * Built once at class load and only read afterwards.
     */
    private static Map extensionMap = Collections.unmodifiableMap(new ExtensionMap());
    // numbered parts of split archives (r00, r01, ...)
    private static List<Pattern> archivePatterns = new ArrayList<Pattern>(Arrays.asList(Pattern.compile("r\\d+")));

    /**
     * Example: R05 lowercases to r05, is not in the table, fully matches r\d+ and returns ARCHIVE;
     * rar5 fails the full match and returns OTHER. A null extension throws NullPointerException at
     * toLowerCase.
     */
    public static FileType fromExtension(String fileExtension) {
        FileType filetype = (FileType) extensionMap.get(fileExtension.toLowerCase());
        if (filetype != null) {
            return filetype;
        }
        String lowerCaseFileExtension = fileExtension.toLowerCase();
        boolean isArchiveFile = false;
        for (Pattern pattern : archivePatterns) {
            if (pattern.matcher(lowerCaseFileExtension).matches()) {
                isArchiveFile = true;
                break;
            }
        }
        if (isArchiveFile) {
            return FileType.ARCHIVE;
        }
        return FileType.OTHER;
    }

    public static boolean isAudio(String fileExtension) {
        return hasType(fileExtension, FileType.AUDIO);
    }

    public static boolean isVideo(String fileExtension) {
        return hasType(fileExtension, FileType.VIDEO);
    }

    public static boolean isM3u8(String fileExtension){
        return fileExtension.toLowerCase().equals("m3u8");
    }
    /**
     * Looks only at the table, so an extension the table lacks gives false for every type.
     */
    private static boolean hasType(String fileExtension, FileType extensionType) {
        FileType filetype = (FileType) extensionMap.get(fileExtension.toLowerCase());
        return filetype != null && filetype == extensionType;
    }
}
