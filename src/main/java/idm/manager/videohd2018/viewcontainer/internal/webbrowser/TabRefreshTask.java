/*
 * Runs on the UI thread after BrowserTab posts it and updates one tab card. A tab that has loaded,
 * or any tab when no placeholder exists, shows a fresh screenshot; the rest show the placeholder.
 * When no screenshot can be taken yet, the previous image stays.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.graphics.Bitmap;
import android.view.View;

final class TabRefreshTask implements Runnable {
    final BrowserTab tab;

    TabRefreshTask(BrowserTab browserTab) {
        tab = browserTab;}

    @Override
    public final void run() {
        Bitmap screenShot;
        // an active tab that has not loaded a page yet shows the empty placeholder instead of a screenshot
        if (!tab.active || tab.hasLoaded()) {
            tab.screenShotView.setVisibility(View.VISIBLE);
            tab.emptyScreenShotContainer.setVisibility(View.GONE);
            screenShot = tab.screenshotTaker.captureBitmap(tab.webView);
            if (screenShot != null)
                tab.screenShotView.setImageBitmap(screenShot);
        } else {
            tab.screenShotView.setVisibility(View.GONE);
            tab.emptyScreenShotContainer.setVisibility(View.VISIBLE);
            // After a rotation the placeholder's children are dropped and the new orientation is
            // stored.
            if (tab.getOrientation() != tab.orientation) {
                tab.emptyScreenShotContainer.removeAllViews();
                tab.orientation = tab.getOrientation();
            }
            if (tab.emptyScreenShotContainer.getChildCount() == 0)
                tab.screenshotTaker.prepare();
        }
    }
}
