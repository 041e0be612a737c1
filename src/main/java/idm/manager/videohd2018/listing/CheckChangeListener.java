package idm.manager.videohd2018.listing;

import android.widget.CompoundButton;

/** Adds or removes the file related to the check box from the 'selected' field of the adapter */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * Keeps the adapter's selection in step with the check boxes.
   */
  final FileBrowserAdapter browser;

  CheckChangeListener(FileBrowserAdapter browser) {
    this.browser = browser;
  }

  @Override
  public void onCheckedChanged(CompoundButton checkBox, boolean selected) {
    // The tag is the file name set in getView; rebinding a recycled row also fires this listener.
    String filename = (String) checkBox.getTag();
    if (selected) {
      browser.selected.add(filename);
    } else {
      browser.selected.remove(filename);
    }
  }
}
