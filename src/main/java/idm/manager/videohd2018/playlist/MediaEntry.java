package idm.manager.videohd2018.playlist;

/**
 * One stream of a master playlist: the label shown in the selection dialog and the variant's URI
 * as written in the playlist (callers resolve it against the master playlist's URL).
 */
public class MediaEntry {

    /**
     * Not unique: two variants with the same resolution get the same label.
     */
    public String name;
    public String url;

    public MediaEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }

}
