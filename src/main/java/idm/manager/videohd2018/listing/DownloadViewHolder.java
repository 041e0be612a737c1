/*
 * Caches the views of one download row so getView reaches them without lookups when the row is
 * recycled; DownloadAdapter fills every field right after creating it.
 */
package idm.manager.videohd2018.listing;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder {

  final DownloadAdapter adapter;

  DownloadViewHolder(DownloadAdapter adapter) {
    this.adapter = adapter;
  }

  ImageView statusIcon;
  TextView nameText;
  TextView statusText;
  TextView speedText;
  ProgressBar progressBar;
  ImageButton pauseButton;
  ImageButton resumeButton;
  ImageButton restartButton;
  ImageButton cancelButton;
}
