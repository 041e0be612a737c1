/*
 * Click handler used by ErrorViewContainer for the no-download-connection and battery-low layouts;
 * passes the container's context to IntentHelper.openSettings.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.View;

import idm.manager.videohd2018.util.IntentHelper;

final class ErrorClickListener implements View.OnClickListener {
    final ErrorViewContainer container;

    ErrorClickListener(ErrorViewContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        IntentHelper.openSettings(this.container.context);
    }
}
