/*
 * Stops one download on its own thread and waits for it to end, then drops it from the store,
 * deletes its file and cancels both its progress and finished notifications.
 */
package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download.AbstractDownload;
import idm.manager.videohd2018.fileops.FileDeleter;

class DownloadStopThread
extends Thread
{
	private final String TAG = DownloadStopThread.class.getSimpleName();


	final Service service;

	private AbstractDownload download;


	DownloadStopThread(Service service, AbstractDownload download)
	{
		this.service = service;
		this.download = download;
	}


	@Override
	public void run()
	{
		try
		{
			download.stop();
			download.waitForFinish();
			
			new StringBuilder("Download ").append(download.getDownloadId()).append(" stopped");
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		
		// Runs even if stopping threw, so a failed stop still removes the entry and its file.
		service.store.removeDownload(download.getDownloadId());
		
		new FileDeleter(download.getFilePath()).execute();
		
		service.notifications.cancelDownloadNotifications(download.getDownloadId());
	}
}
