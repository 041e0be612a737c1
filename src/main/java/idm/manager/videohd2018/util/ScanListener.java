/*
 * A media-scan completion callback that ignores the reported path and URI, so scans run with no
 * follow-up.
 */
package idm.manager.videohd2018.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanListener
	implements MediaScannerConnection.OnScanCompletedListener
{

	ScanListener()
	{
	}

	@Override
	public final void onScanCompleted(String path, Uri uri)
	{
	}
}
