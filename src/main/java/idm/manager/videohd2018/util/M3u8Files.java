/*
 * Locates the fixed "play_this.m3u8" playlist inside a folder. A folder counts as a playlist only
 * when it is a directory holding that file.
 */
package idm.manager.videohd2018.util;

import java.io.File;

public final class M3u8Files
{

	public M3u8Files()
	{
	}

	public static boolean isPlaylistDir(String datafolder)
	{
		File f = new File(datafolder);
		return f.isDirectory() && playlistFile(datafolder).isFile();
	}

	public static File playlistFile(String datafolder)
	{
		return new File(datafolder, "play_this.m3u8");
	}
}
