package idm.manager.videohd2018.viewcontainer.common.sdcard;

/**
 * Toolbar storage picker: onApply shows it, onCancel removes it.
 */
public interface SdCardSelectorView {

    void onApply();

    void onCancel();

    void onPathSelected(String path);

}
