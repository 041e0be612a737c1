/*
 * Requests every access-error download again through Service.resume, skipping items the store does
 * not consider resumable.
 */
package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download3.DownloadItem;

final class StorageAccessHandler
{
	final Service service;


	StorageAccessHandler(Service service)
	{
		this.service = service;
	}


	public final void retryAccessErrors()
	{
		for (DownloadItem item : service.store.getAll())
		{
			if (item.isAccessError() && service.store.isResumable(item)) Service.resume(service, item);
		}
	}
}
