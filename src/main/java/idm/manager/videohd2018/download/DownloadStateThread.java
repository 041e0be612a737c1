/*
 * Runs off the caller's thread to interrupt one download with a given state and error code, block
 * until it finishes, and then cancel its progress notification.
 */
package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download.AbstractDownload;

class DownloadStateThread
extends Thread
{
	private final String TAG = DownloadStateThread.class.getSimpleName();


	final Service service;
	
	private AbstractDownload download;
	
	private int state;
	
	private int errorCode;


	DownloadStateThread(Service service, AbstractDownload download, int state, int errorCode)
	{
		this.service = service;
		this.download = download;
		this.state = state;
		this.errorCode = errorCode;
	}
	
	DownloadStateThread(Service service, AbstractDownload download)
	{
		this(service, download, 4, 0);
	}


	@Override
	public void run()
	{
		try
		{
			// Interrupting must come before waitForFinish, or the wait would last until the
			// download ended on its own.
			download.interruptWithState(state, errorCode);
			download.waitForFinish();

			new StringBuilder("Download ").append(download.getDownloadId()).append(" stopped, new state: ")
					.append(state).append(", errorCode: ").append(errorCode);
		}
		catch (Exception e)
		{
			// Failures are swallowed so the notification is still cancelled below.
			e.getMessage();
		}

		service.notifications.cancelNotification(download.getDownloadId());
	}
}
