/*
 * Static helpers that turn Android's external storage APIs and /proc/mounts into lists of
 * directory path strings. App-specific directories are cut back to the folder named after the
 * package by stripAppSuffix. On KitKat and later, secondary volumes are the mount points that
 * contain one of the app's secondary external files directories. Older releases filter vold
 * block-device mounts by filesystem type and path instead. The application context, read once at
 * class load, is the only shared state.
 */
package idm.manager.videohd2018.storage.volumes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class StorageUtils {

    private static final String TAG = StorageUtils.class.getSimpleName();
    /**
     * The package name wrapped in separators, used to find the package folder inside an
     * app-specific directory path.
     */
    private static final String appDirMarker = FileUtils.separator + MyApplication.getAppContext().getPackageName() + FileUtils.separator;

    private static Context context = MyApplication.getAppContext();


    private StorageUtils() { }

    /**
     * Returns this apps package directory.
     */
    public static String getAppDirPath() {
        // getExternalFilesDir returns null when shared storage is not available, and null is then
        // passed on to callers.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? stripAppSuffix(dir.getAbsolutePath()) : null;

    }

    @SuppressLint("NewApi")
    public static List<String> getAppDirPaths() {
        List<String> l = new ArrayList<>(8);
        // The first array entry is the primary volume's directory; null entries are volumes not
        // currently available. They are skipped, so list positions can differ from array
        // positions.
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null)
                l.add(stripAppSuffix(dir.getAbsolutePath()));
        }
        return l;
    }

    /**
     * Returns the number of null file directory entries.
     */
    @SuppressLint("NewApi")
    public static int countNullFileDirs() {
        return countNulls(context.getExternalFilesDirs(null));
    }

    /**
     * Returns the number of null media directory entries.
     */
    @SuppressLint("NewApi")
    public static int countNullMediaDirs() {
        // getExternalMediaDirs exists only from Lollipop, which is why isAvailable calls this only
        // on Lollipop and later.
        return countNulls(context.getExternalMediaDirs());
    }

    /**
     * Returns a list containing the primary storage directory followed by the directories of
     * the other volumes.
     */
    public static List<String> getAllStoragePaths() {
        List<String> l = new ArrayList<>(4);

        String path = Environment.getExternalStorageDirectory().getPath();

        // The primary root always comes first, whatever the secondary lookup returns.
        l.add(path);
        l.addAll(getExternalStoragePaths());
        return l;
    }

    /**
     * Returns the directories of SD-cards and other storage devices (e.g. USB sticks), which
     * are different from the primary storage volume.
     */
    public static List<String> getExternalStoragePaths() {
        List<String> list;

        // Use the list of device mounts where applicable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each /proc/mounts line is space-separated with the device first and the mount point
            // second, which parseMountPoint relies on.
            List<String> lines = readLines("/proc/mounts");
            List<String> packagePaths = getAppDirPaths();
            list = new ArrayList<>(lines.size());

            for (String line : lines) {
                String mountpoint = parseMountPoint(line);

                // Starting at index 1 skips the first app directory, normally the primary
                // volume's. "/" is excluded because every path lies within it. A mount point is
                // added once for each app directory it contains.
                for (int i = 1; i < packagePaths.size(); i++) {
                    String pkg = packagePaths.get(i);

                    if (!mountpoint.equals(FileUtils.separator) && isWithin(pkg, mountpoint)) {
                        list.add(mountpoint);
                    }
                }
            }

            // The sort is lexicographic by path string.
            Collections.sort(list);
        } else {
            list = getMountedStoragePaths();
        }
        return list;
    }

    public static boolean isWithin(String path, String mountpoint) {
        // True when path equals mountpoint or lies below it, as FileUtils.isSameOrSubPath decides
        // for the two File objects.
        return FileUtils.isSameOrSubPath(new File(path), new File(mountpoint));
    }

    private static String stripAppSuffix(String path) {
        // Example: with marker "/<package>/" and path ".../Android/data/<package>/files", stripPos
        // is the marker's start plus its length minus one separator, so the result ends right
        // after the package name. The last occurrence is used, and a path without the marker comes
        // back unchanged.
        int pos = path.lastIndexOf(appDirMarker);
        int stripPos = pos != -1 ? pos + appDirMarker.length() - FileUtils.separator.length() : -1;
        return stripPos != -1 ? path.substring(0, stripPos) : path;
    }

    private static int countNulls(File[] fileDirs){
        int count = 0;
        for (File file : fileDirs) {
            // Each null array entry counts once, so the result is the number of volumes without a
            // directory.
            if (file == null)
                count++;
        }
        return count;
    }

    private static List<String> getMountedStoragePaths() {
        List<String> lines = readLines("/proc/mounts");
        List<String> list = new ArrayList<>(lines.size());
        for (String line : lines) {
            String mountpoint = parseMountPoint(line);

            // Only vold-managed block devices are considered. A line is kept if it mentions vfat,
            // exfat or /mnt, and dropped for device-mapper, tmpfs, secure, asec or obb paths, or
            // the primary storage root.
            if (line.contains("/dev/block/vold")) {
                boolean include = (line.contains("vfat") || line.contains("exfat")) || line.contains("/mnt");
                include&= !line.contains("/dev/mapper");
                // Exclude ASEC, obb and secure directories
                include&= ! (line.contains("tmpfs") ||
                        mountpoint.startsWith("/mnt/secure") ||
                        mountpoint.startsWith("/mnt/asec") ||
                        mountpoint.startsWith("/mnt/obb") ||
                        mountpoint.endsWith("/.android_secure") );
                // Exclude primary storage
                include&= !Environment.getExternalStorageDirectory().getPath().equals(mountpoint);
                if (include) {
                    // The mount point is parsed a second time from the same line, giving the same
                    // value as mountpoint.
                    list.add(parseMountPoint(line));
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * The first token, the device, is discarded; a line with fewer than two tokens makes nextToken
     * throw NoSuchElementException.
     */
    private static String parseMountPoint(String line) {
        StringTokenizer tk = new StringTokenizer(line, " ");
        tk.nextToken();
        return tk.nextToken();
    }

    /**
     * Any exception while opening or reading is caught, and the lines read so far are returned, or
     * an empty list if the file never opened. If the reader was never created, the exception from
     * close is also absorbed.
     */
    private static List<String> readLines(String filename){
        List<String> result = new ArrayList<>(32);
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(filename));
            String line;
            while ((line = in.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception ex) {
            new StringBuilder("Exception: ").append(ex.getMessage());
        } finally {
            try{ in.close(); } catch (Exception ignored) { }
        }
        return result;
    }
}
