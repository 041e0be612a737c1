/*
 * Caches one file row's icon, name and check box for reuse.
 */
package idm.manager.videohd2018.listing;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {

  FileViewHolder() {}

  ImageView icon;
  TextView name;
  CheckBox checkBox;
}
