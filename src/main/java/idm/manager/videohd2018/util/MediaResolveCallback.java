/*
 * Receives the outcome of resolving a playlist URL entered in the add-download dialog. A master
 * playlist opens the media-selection dialog on the owner's activity, and the choice is queued by
 * MediaSelectListener from the playlist URL alone. A media playlist is queued directly with the
 * typed name, and a failure shows a toast.
 */
package idm.manager.videohd2018.util;

import android.widget.Toast;

import idm.manager.videohd2018.R;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.MediaPlaylist;
import idm.manager.videohd2018.playlist.ResolveListener;

/**
 * Carries the filename typed by the user until the playlist is resolved.
 */
final class MediaResolveCallback implements ResolveListener {

    final AddDownloadClickListener owner;
    final String fileName;

    MediaResolveCallback(AddDownloadClickListener owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onMasterPlayListResolved(String url, MasterPlaylist playlist, Object extra) {
        DialogHelper.createMediaSelectionDialog(owner.activity, playlist, new MediaSelectListener(url)).show();
    }

    @Override
    public final void onMediaPlayListResolved(String url, MediaPlaylist playlist, Object extra) {
        AddDownloadClickListener.saveDownload(fileName, url);
    }

    @Override
    public final void onResolveException(String url, Exception e, Object extra) {
        Toast.makeText(owner.activity, R.string.m3u8FileCorrupted, Toast.LENGTH_LONG).show();
    }

}
