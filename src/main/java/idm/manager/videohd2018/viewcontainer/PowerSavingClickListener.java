/*
 * Cancel button of the power-saving message: turns off the setting that shows the message, then
 * calls reset on the owning container.
 */
package idm.manager.videohd2018.viewcontainer;

import android.view.View;

import idm.manager.videohd2018.common.Settings;

final class PowerSavingClickListener implements View.OnClickListener {
    final PowerSavingContainer container;

    PowerSavingClickListener(PowerSavingContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        Settings.disablePowerSavingOnMsg();
        this.container.reset();
    }
}
