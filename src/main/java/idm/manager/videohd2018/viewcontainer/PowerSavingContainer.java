/*
 * Shows a power-saving message over the downloads screen when the message setting is on and the
 * app is not exempt from battery optimisation, otherwise hides it; DownloadViewContainer calls
 * refresh on each resume.
 */
package idm.manager.videohd2018.viewcontainer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.viewcontainer.internal.OverlayViewContainer;

final class PowerSavingContainer extends OverlayViewContainer {
    private Context context;
    /**
     * Created in a field initializer with this; the listener only keeps the reference for later
     * clicks.
     */
    private View.OnClickListener cancelClickListener = new PowerSavingClickListener(this);

    public PowerSavingContainer(Activity activity, FrameLayout container) {
        super(activity.getLayoutInflater(), container);
        this.context = activity;
    }

    @Override
    public final void refresh() {
        // isIgnoringBatteryOptimizations exists from API 23, so on older systems the message is
        // always hidden.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.isShowPowerSavingOnMsg()
                    && !((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(this.context.getPackageName())) {
                showLayoutWithButton(R.layout.download_vc_msg_power_saving_on, R.id.cancelButton, this.cancelClickListener);
                return;

            }
        }
        hideLayout();
    }
}
