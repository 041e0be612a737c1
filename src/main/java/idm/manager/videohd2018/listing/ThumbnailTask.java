/*
 * Makes a micro video thumbnail off the UI thread and, when done, shows it in the given ImageView
 * and caches it for the file; a null result caches the placeholder instead. For a playlist
 * directory it thumbnails a file from the directory listing rather than the directory itself.
 */
package idm.manager.videohd2018.listing;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.ImageView;

import idm.manager.videohd2018.common.BitmapCache;
import idm.manager.videohd2018.util.M3u8Files;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ThumbnailTask extends AsyncTask {

  private File file;
  private Bitmap placeholder;
  private ImageView view;
  private BitmapCache cache;

  public ThumbnailTask(File file, ImageView view, BitmapCache cache, Bitmap placeholder) {
    this.file = file;
    this.view = view;
    this.cache = cache;
    this.placeholder = placeholder;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    if (M3u8Files.isPlaylistDir(file.getAbsolutePath())) {
      List<String> fileNames = new ArrayList<String>(Arrays.asList(file.list()));
      // Starts at the middle index and walks down, using the first name that is not the playlist
      // file: with 5 names it tries index 2, then 1, then 0. If only the playlist file is met, the
      // loop ends and null is returned.
      for (int i = fileNames.size() / 2; fileNames.size() > 0 && i >= 0; i--) {
        if (!fileNames.get(i).equals("play_this.m3u8")) {
          File imageFile = new File(file, fileNames.get(i));
          return ThumbnailUtils.createVideoThumbnail(imageFile.getAbsolutePath(), Thumbnails.MICRO_KIND);
        }
      }
    } else {
      return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), Thumbnails.MICRO_KIND);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Object result) {
    Bitmap thumbNail = (Bitmap) result;
    if (thumbNail != null) {
      cache.put(file, thumbNail);
      view.setImageBitmap(thumbNail);
    } else {
      cache.put(file, placeholder);
    }
  }
}
