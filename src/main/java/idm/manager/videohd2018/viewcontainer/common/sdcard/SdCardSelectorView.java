package idm.manager.videohd2018.viewcontainer.common.sdcard;

/**
 * Toolbar storage picker: show puts it in the toolbar, hide removes it.
 */
public interface SdCardSelectorView {

    void show();

    void hide();

    void selectPath(String path);

}
