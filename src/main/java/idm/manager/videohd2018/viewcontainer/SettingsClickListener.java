/*
 * Opens the device's main system settings screen from the no-connection error layout, using the
 * error container's context.
 */
package idm.manager.videohd2018.viewcontainer;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final ErrorViewContainer container;

    SettingsClickListener(ErrorViewContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        this.container.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
