/*
 * Each entry point re-reads NetworkUtils.isDownloadAllowed() when it is called rather than taking
 * the state as an argument. The change and new-settings callbacks share applyConnectivityState,
 * while onNetworkAvailable only ever resumes and never pauses.
 */
package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.util.NetworkUtils;

/**
 * Pauses active downloads when the network does not allow downloading, and requests connection-error
 * items again once it does.
 */
final class ConnectivityHandler
{
	final Service service;


	ConnectivityHandler(Service service)
	{
		this.service = service;
	}


	public final void onConnectivityChanged()
	{
		applyConnectivityState(!NetworkUtils.isDownloadAllowed());
	}

	public final void onNewSettings()
	{
		applyConnectivityState(!NetworkUtils.isDownloadAllowed());
	}

	public final void onNetworkAvailable()
	{
		if (NetworkUtils.isDownloadAllowed()) resumeDownloads();
	}
	
	
	private void resumeDownloads() {
		for (DownloadItem item : service.store.getAll()) {
			if (item.isConnectionError() && service.store.isResumable(item)) Service.resume(service, item);
		}
	}
	
	private void applyConnectivityState(boolean blocked) {
		if (blocked) {
			for (DownloadItem item : service.store.getAll()) {
				// Only active items are failed here; items that are already failed or paused are
				// left untouched.
				if (item.isActive()) Service.failDownload(service, item, 2004, true);
			}
		}
		else {
			resumeDownloads();
		}
	}
}
