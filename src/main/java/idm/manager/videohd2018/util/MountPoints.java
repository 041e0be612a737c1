/*
 * Decides whether two files share a mount by finding the longest matching mount point for each.
 * Mount points come from /proc/self/mountinfo, read into a static list whenever it is empty and
 * reused afterwards.
 */
package idm.manager.videohd2018.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class MountPoints {

	private static final String tag = MountPoints.class.getSimpleName();
	private static final List<String> mountPoints;

	private MountPoints() {
	}

	public static boolean isSameMountPoint(File file1, File file2) {
		String mp1 = findMountPoint(file1);
		String mp2 = findMountPoint(file2);
		return mp1.equals(mp2);
	}

	private static String findMountPoint(File file) {
		BufferedReader br = null;
		try {
			// An empty list triggers reading, so an empty read, or one that failed before adding
			// any entry, is retried on the next call.
			if (mountPoints == null || mountPoints.size() <= 0) {
				String line;
				String[] tokens;
				br = new BufferedReader(new FileReader("/proc/self/mountinfo"));
				while ((line = br.readLine()) != null)  {
					tokens = line.split("\\s+");
					// The fifth mountinfo field is the mount point
					if (4 < tokens.length) {
						String path = tokens[4];
						mountPoints.add(FileUtils.withTrailingSeparator(path));
					}
				}
			}
		} catch (Exception e) {
			(new StringBuilder("Unable to initialize mount data because of exception: ")).append(e.getMessage());
		}
		finally {
			try {
				// Close errors are ignored, including when no reader was opened.
				br.close();
			} catch (Exception ignore) {}
		}

		// Root is the fallback. With "/" and "/storage/emulated/" loaded,
		// "/storage/emulated/0/a.mp4" resolves to the longer one.
		String outMountPoint = FileUtils.separator;
		String filePath;
		for (String mountPoint : mountPoints) {
			filePath = FileUtils.withTrailingSeparator(file.getAbsolutePath());
			if (filePath.startsWith(mountPoint) && mountPoint.length() > outMountPoint.length()) {
				outMountPoint = mountPoint;
			}
		}
		return outMountPoint;
	}

	static  {
		mountPoints = new ArrayList<String>(32);
	}
}
