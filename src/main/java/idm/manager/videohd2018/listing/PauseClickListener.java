package idm.manager.videohd2018.listing;

import android.view.View;

import idm.manager.videohd2018.dm.download3.DownloadItem;

/**
 * Pauses the download stored in the clicked button's tag.
 */
final class PauseClickListener implements View.OnClickListener {

  final DownloadAdapter adapter;

  PauseClickListener(DownloadAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    DownloadItem download = (DownloadItem) view.getTag();
    adapter.downloadManager.sendPauseDownload(download);
  }
}
