/*
 * Fixed table from lowercase file extensions, without the dot, to a FileType category. MimeTypes
 * wraps one instance as an unmodifiable map and lowercases every lookup, so keys must stay
 * lowercase. Entries are grouped by category, and a key put twice keeps its last value.
 */
package idm.manager.videohd2018.util;

import java.util.HashMap;

/**
 * Raw HashMap, so values come out as Object and callers cast them to FileType; any extension not
 * listed here falls to the pattern check in MimeTypes or to OTHER.
 */
final class ExtensionMap extends HashMap {
    /**
     * All entries are added in the constructor, so the table is complete as soon as the object
     * exists and needs no later setup.
     */
    ExtensionMap() {
        // Archive and disk-image formats. The cab key set here is overwritten further down, so
        // lookups of cab return APPLICATION, not ARCHIVE.
        put("bz2", FileType.ARCHIVE);
        put("bzip2", FileType.ARCHIVE);
        put("gz", FileType.ARCHIVE);
        put("gzip", FileType.ARCHIVE);
        put("tar", FileType.ARCHIVE);
        put("tgz", FileType.ARCHIVE);
        put("tbz2", FileType.ARCHIVE);
        put("7z", FileType.ARCHIVE);
        put("z", FileType.ARCHIVE);
        put("zip", FileType.ARCHIVE);
        put("sit", FileType.ARCHIVE);
        put("ace", FileType.ARCHIVE);
        put("iso", FileType.ARCHIVE);
        put("cab", FileType.ARCHIVE);

        // Raster, vector and drawing formats all count as IMAGE.
        put("jpg",  FileType.IMAGE);
        put("jpeg", FileType.IMAGE);
        put("gif",  FileType.IMAGE);
        put("png",  FileType.IMAGE);
        put("svg",  FileType.IMAGE);
        put("psd",  FileType.IMAGE);
        put("pdd",  FileType.IMAGE);
        put("tif",  FileType.IMAGE);
        put("tiff", FileType.IMAGE);
        put("bmp",  FileType.IMAGE);
        put("ai",   FileType.IMAGE);
        put("dib",  FileType.IMAGE);
        put("dwg",  FileType.IMAGE);

        // Audio formats; MimeTypes.isAudio is true for exactly these keys.
        put("3ga",  FileType.AUDIO);
        put("aa",   FileType.AUDIO);
        put("aa3",  FileType.AUDIO);
        put("aax",  FileType.AUDIO);
        put("ra",   FileType.AUDIO);
        put("ram",  FileType.AUDIO);
        put("rax",  FileType.AUDIO);
        put("aif",  FileType.AUDIO);
        put("aiff", FileType.AUDIO);
        put("aifc", FileType.AUDIO);
        put("mp2",  FileType.AUDIO);
        put("mp3",  FileType.AUDIO);
        put("mpa",  FileType.AUDIO);
        put("mpc",  FileType.AUDIO);
        put("mp_",  FileType.AUDIO);
        put("mpu",  FileType.AUDIO);
        put("m1a",  FileType.AUDIO);
        put("m2a",  FileType.AUDIO);
        put("m4a",  FileType.AUDIO);
        put("m4p",  FileType.AUDIO);
        put("m4r",  FileType.AUDIO);
        put("wav",  FileType.AUDIO);
        put("aac",  FileType.AUDIO);
        put("vob",  FileType.AUDIO);
        put("ogg",  FileType.AUDIO);
        put("dvf",  FileType.AUDIO);
        put("wma",  FileType.AUDIO);
        put("mid",  FileType.AUDIO);
        put("midi", FileType.AUDIO);
        put("flac", FileType.AUDIO);
        put("snd",  FileType.AUDIO);
        put("pcast",FileType.AUDIO);
        put("caff", FileType.AUDIO);

        // Video formats, including the playlist extensions m3u and m3u8, so isVideo returns true
        // for them as well; MimeTypes.isM3u8 tests m3u8 on its own.
        put("3gp",  FileType.VIDEO);
        put("3gpp", FileType.VIDEO);
        put("wmv",  FileType.VIDEO);
        put("avi",  FileType.VIDEO);
        put("mpg",  FileType.VIDEO);
        put("mpeg", FileType.VIDEO);
        put("mp4",  FileType.VIDEO);
        put("m15",  FileType.VIDEO);
        put("m1v",  FileType.VIDEO);
        put("m21",  FileType.VIDEO);
        put("m2v",  FileType.VIDEO);
        put("m2t",  FileType.VIDEO);
        put("m2ts", FileType.VIDEO);
        put("m2p",  FileType.VIDEO);
        put("m4v",  FileType.VIDEO);
        put("m4u",  FileType.VIDEO);
        put("m4e",  FileType.VIDEO);
        put("m4s",  FileType.VIDEO);
        put("mov",  FileType.VIDEO);
        put("mkv",  FileType.VIDEO);
        put("ts",   FileType.VIDEO);
        put("tp",   FileType.VIDEO);
        put("qt",   FileType.VIDEO);
        put("rm",   FileType.VIDEO);
        put("rmvb", FileType.VIDEO);
        put("flv",  FileType.VIDEO);
        put("divx", FileType.VIDEO);
        put("xvid", FileType.VIDEO);
        put("webm", FileType.VIDEO);
        put("m3u", FileType.VIDEO);
        put("m3u8", FileType.VIDEO);

        // Text, office, publishing and log formats all map to DOCUMENT.
        put("dat", FileType.DOCUMENT);
        put("pdf", FileType.DOCUMENT);

        put("doc",  FileType.DOCUMENT);
        put("dot",  FileType.DOCUMENT);
        put("docx", FileType.DOCUMENT);
        put("docm", FileType.DOCUMENT);
        put("dotx", FileType.DOCUMENT);

        put("xl",   FileType.DOCUMENT);
        put("xlc",  FileType.DOCUMENT);
        put("xls",  FileType.DOCUMENT);
        put("xlsx", FileType.DOCUMENT);
        put("xlsm", FileType.DOCUMENT);
        put("xlt",  FileType.DOCUMENT);
        put("xltx", FileType.DOCUMENT);
        put("xltm", FileType.DOCUMENT);

        put("ppt",  FileType.DOCUMENT);
        put("pptx", FileType.DOCUMENT);
        put("pps",  FileType.DOCUMENT);
        put("ppsx", FileType.DOCUMENT);

        put("txt", FileType.DOCUMENT);
        put("rtf", FileType.DOCUMENT);
        put("chm", FileType.DOCUMENT);
        put("ps",  FileType.DOCUMENT);
        put("eps", FileType.DOCUMENT);

        put("pub", FileType.DOCUMENT);
        put("md",  FileType.DOCUMENT);
        put("wp",  FileType.DOCUMENT);
        put("csv", FileType.DOCUMENT);
        put("pxl", FileType.DOCUMENT);
        put("psw", FileType.DOCUMENT);

        put("odt", FileType.DOCUMENT);
        put("odm", FileType.DOCUMENT);
        put("ott", FileType.DOCUMENT);
        put("odp", FileType.DOCUMENT);
        put("odf", FileType.DOCUMENT);

        put("log",  FileType.DOCUMENT);
        put("conf", FileType.DOCUMENT);

        // Installable and executable formats.
        put("app", FileType.APPLICATION);

        put("apk", FileType.APPLICATION);
        // Second put of cab: HashMap replaces the ARCHIVE value set above, so this entry is the
        // one lookups see.
        put("cab", FileType.APPLICATION);
        put("exe", FileType.APPLICATION);
        put("msi", FileType.APPLICATION);

        put("bat", FileType.APPLICATION);
        put("sh",  FileType.APPLICATION);
        put("pkg", FileType.APPLICATION);
        put("jar", FileType.APPLICATION);
        put("swf", FileType.APPLICATION);

        // Single TORRENT entry, so only the extension torrent, in any case at lookup, gives that
        // type.
        put("torrent", FileType.TORRENT);
    }
}
