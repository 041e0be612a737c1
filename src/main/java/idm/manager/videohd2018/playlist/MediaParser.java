package idm.manager.videohd2018.playlist;

import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.PlaylistData;
import com.iheartradio.m3u8.data.StreamInfo;

import java.util.ArrayList;
import java.util.List;

public final class MediaParser {

    private MediaParser() { }

    /**
     * One entry per variant, in playlist order, labelled with its resolution (e.g. "1280x720") or
     * else its bandwidth (e.g. "2000 kbps").
     */
    public static List<MediaEntry> getMediaList(MasterPlaylist playlist) {
        // Sized to the variant count; an empty master playlist gives an empty list.
        List<MediaEntry> media = new ArrayList<>(playlist.getPlaylists().size());

        for (PlaylistData variant : playlist.getPlaylists()) {
            StreamInfo info = variant.getStreamInfo();
            String name = info.hasResolution()
                    ? info.getResolution().width + "x" + info.getResolution().height
                    : info.getBandwidth() / 1000 + " kbps";
            media.add(new MediaEntry(name, variant.getUri()));
        }

        return media;
    }

}
