package idm.manager.videohd2018.viewcontainer.common.sdcard;

/**
 * No-op selector for when no storage picker should appear.
 */
public final class EmptySdCardListener implements SdCardSelectorView {

    @Override
    public final void onApply() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPathSelected(String path) {
    }

}
