/*
 * Keeps the system media index in step with file changes. Static scans walk each given path into
 * one shared list of files and hand them to the media scanner in a single call, but only when the
 * gallery-update setting is on. Instance removals delete index rows whose stored path equals a
 * path or lies beneath it. replacePath scans the new location before dropping the old one.
 */
package idm.manager.videohd2018.util;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.fileops.FileTreeWalker;

import java.io.File;
import java.util.List;

public class MediaLibrary {

	static final String tag = MediaLibrary.class.getSimpleName();
	private ContentResolver resolver;
	/**
	 * Shared by every instance and set up in the static block over the external files table and
	 * its path column.
	 */
	private static MediaQuery mediaQuery;
	private static MediaScannerConnection.OnScanCompletedListener scanListener;

	public MediaLibrary(ContentResolver resolver) {
		this.resolver = resolver;
	}

	public static void scanPath(String path) {
		scanPaths(new String[] {
			path
		});
	}

	private static void scanPaths(String paths[]) {
		if (!Settings.isUpdateGallery()) {
			return;
		}
		Context context = MyApplication.getInstance();

		// One collector serves all roots, so files from every path end up in a single scan
		// request.
		FileCollector collector = new FileCollector();
		for (String path : paths) {
			File root = new File(path);
			FileTreeWalker treeWalker = new FileTreeWalker(root, collector);
			treeWalker.walk();
		}

		MediaScannerConnection.scanFile(context, toPathArray(collector.getFiles()), null, scanListener);
	}

	private static String[] toPathArray(List files) {
		String[] paths = new String[files.size()];
		for (int i = 0; i < files.size(); i++) {
			File file = (File) files.get(i);
			paths[i] = file.getAbsolutePath();
		}
		return paths;
	}

	public static void scanFiles(List files) {
		String[] paths = toPathArray(files);
		scanPaths(paths);
	}

	public final void removeFile(File file) {
		removeFromMediaStore(file.getAbsolutePath());
	}

	public final void removePath(String path) {
		removeFromMediaStore(path);
	}

	public final void removeFiles(List<File> files) {
		for (File file : files) {
			removeFile(file);
		}

	}

	public final void replacePath(String originalPath, String destinationPath) {
		scanPath(destinationPath);
		removePath(originalPath);
	}

	private void removeFromMediaStore(String pathPrefix) {
		try {
			if (pathPrefix == null || pathPrefix.isEmpty()) {
				return;
			}
			// Skipping the root stops the prefix delete from matching every row.
			if (pathPrefix.equals(FileUtils.separator)) {
				return;
			}
			// The first delete removes the row for the path itself, with wildcards escaped.
			resolver.delete(mediaQuery.getUri(), mediaQuery.getLikeSelection(),
			                new String[] {
				escapeLike(pathPrefix)
			});
			// The added separator keeps "/x/Movies" from matching "/x/Movies2" in the descendant
			// delete, which matches "/x/Movies/%".
			if (!pathPrefix.endsWith(FileUtils.separator)) {
				pathPrefix += FileUtils.separator;
			}
			resolver.delete(mediaQuery.getUri(), mediaQuery.getLikeSelection(),
			                new String[] {
				escapeLike(pathPrefix) + "%"
			});
		} catch (Exception e) {
			(new StringBuilder()).append("Couldn't remove ").append(pathPrefix).append(" because of exception");
		}
	}

	// Escapes LIKE wildcards so that a path only matches itself
	private static String escapeLike(String value) {
		return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}

	static {
		mediaQuery = new MediaQuery(MediaStore.Files.getContentUri("external"), "_data");
		scanListener = new ScanListener();
	}
}
