/*
 * Callback that BatteryStatusReceiver invokes when the battery is low and unplugged.
 */
package idm.manager.videohd2018.receiver;

public interface BatteryListener {
    void onBatteryChanged();
}
