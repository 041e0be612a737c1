package idm.manager.videohd2018.util;

import android.widget.Toast;

import idm.manager.videohd2018.R;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import idm.manager.videohd2018.playlist.ResolveListener;

/**
 * The field named url holds the filename typed by the user, not a url.
 */
final class MediaResolveCallback implements ResolveListener {

    final AddDownloadClickListener owner;
    final String url;

    MediaResolveCallback(AddDownloadClickListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onMasterPlayListResolved(String url, MasterPlaylist playlist, Object extra) {
        // For a master playlist the user picks one variant, and that variant's url is resolved
        // against the playlist url.
        DialogHelper.createMediaSelectionDialog(owner.activity, playlist, new MediaSelectListener(url)).show();
    }

    @Override
    public final void onMediaPlayListResolved(String url, MediaPlaylist playlist, Object extra) {
        // Passes the stored filename and the resolved url, in that order.
        AddDownloadClickListener.saveDownload(this.url, url);
    }

    @Override
    public final void onResolveException(String url, Exception e, Object extra) {
        Toast.makeText(owner.activity, R.string.m3u8FileCorrupted, Toast.LENGTH_LONG).show();
    }

}
