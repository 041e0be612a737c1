/*
 * Tests a URL's host against a fixed domain list by suffix, and shows DialogHelper's OK dialog for
 * supported sites.
 */
package idm.manager.videohd2018.util;

import android.content.Context;

public final class VideoSites
{

	private static final String supportedHosts[] = {
		"youtube.com", "youtu.be"
	};

	public static boolean isSupportedSite(String url)
	{
		boolean isSupported = false;
		String host = UrlUtils.getHost(url);
		for(String supportedHost : supportedHosts) {
			if(host.endsWith(supportedHost)) {
				isSupported = true;
				break;
			}
		}
		return isSupported;
	}

	public static void showSupportedSitesDialog(Context context)
	{
		DialogHelper.createOkDialog(context).show();
	}
}
