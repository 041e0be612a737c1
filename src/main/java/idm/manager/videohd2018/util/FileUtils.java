/*
 * Path helpers for java.io.File and path strings: listing, moving, splitting a path into name,
 * segment, parent and extension, picking a free file name, and testing containment on canonical
 * paths. The splitting helpers only do string work on the platform separator.
 */
package idm.manager.videohd2018.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
	private static final String tag = FileUtils.class.getSimpleName();
	public static final String separator = System.getProperty("file.separator");

	private FileUtils() {
	}

	public static boolean exists(String filePath) {
		return (new File(filePath)).exists();
	}

	public static long getFileSize(String filePath) {
		File f = new File(filePath);
		return f.exists() ? f.length() : 0L;
	}

	public static void move(File src, File dst) throws IOException {
		// renameTo reports only false, so the exception carries no cause.
		if (!src.renameTo(dst))
			throw new IOException("Can't rename, unknown file error");
		else
			return;
	}

	public static List listNames(File parent) {
		// list() gives null when the path isn't a readable directory, and both branches return a
		// modifiable list.
		String files[] = parent.list();
		if (files == null)
			return new ArrayList();
		else
			return new ArrayList(Arrays.asList(files));
	}

	public static List listDirectory(String path) {
		return listNames(new File(path));
	}

	public static List resolveAll(File path, List<String> childNames) {
		ArrayList result = new ArrayList(childNames.size());
		for (String fileName : childNames)
			result.add(new File(path, fileName));

		return result;
	}

	public static String getFileName(String filePath) {
		int separatorPos = filePath.lastIndexOf(separator);
		if (separatorPos != -1) {
			// "/a/b.mp4" gives "b.mp4", while a trailing separator gives an empty name.
			return filePath.substring(separatorPos + separator.length());
		} else {
			return filePath;
		}
	}

	public static String getSegment(String filePath) {
		int startIndex = 0;
		// A trailing separator is skipped: for "/a/b/" endIndex is 3, the last slash at or before
		// it is at 2, and "b" is returned, the same as for "/a/b".
		int endIndex = filePath.endsWith(separator) ? (filePath.length() - separator.length()) - 1 : filePath.length() - 1;
		int segmentSeparatorPos = filePath.lastIndexOf(separator, endIndex);
		if (segmentSeparatorPos != -1)
			startIndex = segmentSeparatorPos + 1;
		return filePath.substring(startIndex, endIndex + 1);
	}

	public static String getParentPath(String filePath) {
		int endIndex = filePath.endsWith(separator) ? (filePath.length() - separator.length()) - 1 : filePath.length() - 1;
		int separatorPos = filePath.lastIndexOf(separator, endIndex);
		// Only a separator past index 0 gives a parent: "/a/b/" gives "/a", while "/a" or "a"
		// gives the root separator.
		if (separatorPos > 0)
			return filePath.substring(0, separatorPos);
		else
			return separator;
	}

	public static boolean hasExtension(String filePath) {
		return filePath.lastIndexOf('.') != -1;
	}

	public static String getExtension(String fileName) {
		String ext = "";
		int i = fileName.lastIndexOf('.');
		if (i != -1)
			ext = fileName.substring(i + 1);
		return ext;
	}

	public static File createUniqueFile(String path, String fileName) throws IOException {
		File output = new File(path, fileName);
		if (!output.exists())
			return output;
		// Splitting at the last dot puts the number before the extension, so "clip.mp4" becomes
		// "clip_1.mp4", then "clip_2.mp4".
		int separatorPos = fileName.lastIndexOf('.');
		String name;
		String ext;
		if (separatorPos != -1)
			name = fileName.substring(0, separatorPos);
		else
			name = fileName;
		if (separatorPos != -1)
			ext = fileName.substring(separatorPos);
		else
			ext = "";
		// Tries 1 to 1024 and returns the first free name without creating the file.
		for (int number = 1; number <= 1024; number++)
		{
			String newName = String.format("%s_%d%s", name, number, ext);
			output = new File(path, newName);
			if (!output.exists())
				return output;
		}

		throw new IOException("Unable to create unique filename for: " + new File(path, fileName));
	}

	public static String withTrailingSeparator(String filePath) {
		return filePath.endsWith(separator) ? filePath : filePath + separator;
	}

	public static boolean isRootPath(String filePath) {
		return filePath.equals(separator);
	}

	public static boolean isSubPath(File file, File parent) {
		String parentPath;
		String currentPath;
		try {
			// Trailing separators keep "/a/bc" from counting as inside "/a/b".
			parentPath = withTrailingSeparator(parent.getCanonicalFile().getPath());
			currentPath = withTrailingSeparator(file.getCanonicalFile().getPath());
		} catch (IOException e) {
			return false;
		}
		// Equal paths are excluded, so a directory isn't its own sub-path.
		return currentPath.startsWith(parentPath) && !currentPath.equals(parentPath);
	}

	public static boolean isSameOrSubPath(File file, File parent) {
		return isSubPath(file, parent) || file.getAbsolutePath().equals(parent.getAbsolutePath());
	}

}
