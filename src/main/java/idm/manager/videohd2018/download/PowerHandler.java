package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.util.BatteryUtils;

/**
 * Pauses active downloads while the battery is low and unplugged, and restarts battery-error
 * downloads once that clears.
 */
final class PowerHandler
{
	final Service service;


	PowerHandler(Service service)
	{
		this.service = service;
	}


	public final void onBatteryChanged()
	{
		applyBatteryState(BatteryUtils.isBatteryLowUnplugged());
	}

	/**
	 * On app start the current battery state is applied: pause while low and unplugged, else
	 * resume the items that failed on battery.
	 */
	public final void onApplicationStart()
	{
		applyBatteryState(BatteryUtils.isBatteryLowUnplugged());
	}

	/**
	 * Pauses at once, without checking charger state.
	 */
	public final void onBatteryLow()
	{
		pauseDownloads();
	}

	public final void onChargerStateChanged()
	{
		applyBatteryState(BatteryUtils.isBatteryLowUnplugged());
	}

	public final void onBatterySettingsChanged()
	{
		// Only resumes here; it never pauses, even when the battery is low and unplugged.
		if (!BatteryUtils.isBatteryLowUnplugged()) resumeDownloads();
	}


	private void resumeDownloads() {
		// Only battery-error items that the store allows to restart are requested again.
		for (DownloadItem item: service.store.getAll()){
			if (item.isBatteryError() && service.store.isResumable(item)) Service.resume(service, item);
		}
	}

	private void pauseDownloads() {
		for (DownloadItem item: service.store.getAll()){
			// Pauses with code 2005 and false as the last flag, unlike the connectivity pause.
			if (item.isActive()) Service.failDownload(service, item, 2005, false);
		}
	}

	private void applyBatteryState(boolean lowAndUnplugged) {
		if (lowAndUnplugged) {
			pauseDownloads();
		}
		else {
			resumeDownloads();
		}
	}
}
