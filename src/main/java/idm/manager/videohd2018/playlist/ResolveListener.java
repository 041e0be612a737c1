package idm.manager.videohd2018.playlist;

import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;

/**
 * Receives the one result of {@link MediaResolver#resolve}: a master playlist, a media playlist or
 * the failure.
 */
public interface ResolveListener {

    /**
     * MediaResolver always passes null for extra. url is the one given to resolve.
     */
    void onMasterPlayListResolved(String url, MasterPlaylist playlist, Object extra);

    void onMediaPlayListResolved(String url, MediaPlaylist playlist, Object extra);

    /**
     * e comes from connecting, from a status other than 200, or from parsing.
     */
    void onResolveException(String url, Exception e, Object extra);

}
