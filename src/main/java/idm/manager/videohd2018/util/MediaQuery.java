/*
 * Holds a content URI and selection strings for one column. The LIKE selection declares backslash
 * as its escape, so escaped wildcards in arguments match literally.
 */
package idm.manager.videohd2018.util;

import android.net.Uri;

final class MediaQuery
{

	private Uri uri;
	private String equalsSelection;
	private String likeSelection;

	public MediaQuery(Uri uri, String field)
	{
		this.uri = uri;
		equalsSelection = field + "=?";
		likeSelection = field + " LIKE ? ESCAPE '\\'";
	}

	public final Uri getUri()
	{
		return uri;
	}

	public final String getLikeSelection()
	{
		return likeSelection;
	}
}
