/*
 * A storage picker whose show, hide and path selection do nothing, for screens that need no
 * picker.
 */
package idm.manager.videohd2018.viewcontainer.common.sdcard;

public final class EmptySdCardListener implements SdCardSelectorView {

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void selectPath(String path) {
    }

}
