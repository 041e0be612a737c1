/*
 * Launches other apps: viewing a local file by a guessed MIME type, sharing a store link to this
 * package through a chooser, and opening the settings screen. openFile decides the type and builds
 * a VIEW intent whose URI form depends on the API level. It falls back to a short toast naming
 * either a video player or any app when no type is found or nothing can handle the intent.
 */
package idm.manager.videohd2018.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.SettingsActivity;

import java.io.File;

public class IntentHelper {

	private static final String tag = IntentHelper.class.getSimpleName();

	private IntentHelper() {
	}

	public static void openFile(Context context, File file) {
		Intent intentLaunch = null;
		String extension = "";
		try {
			extension = FileUtils.getExtension(file.getName());
			String mimeType;
			// The m3u8 check comes before the system map, so playlists always get "video/m3u8".
			if (MimeTypes.isM3u8(extension)) {
				mimeType = "video/m3u8";
			} else {
				MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
				// When the system map doesn't know the extension, the type falls back to a
				// wildcard for the file's category. Other categories leave it null, and no intent
				// is built.
				if (mimeType == null) {
					switch (MimeTypes.fromExtension(extension)) {
					case VIDEO:
						mimeType = "video/*";
						break;

					case AUDIO:
						mimeType = "audio/*";
						break;

					case IMAGE:
						mimeType = "image/*";
						break;

					case ARCHIVE:
						mimeType = "application/*";
						break;

					case DOCUMENT:
						mimeType = "application/*";
						break;

					case APPLICATION:
						mimeType = "application/*";
						break;

					case TORRENT:
						mimeType = "application/x-bittorrent";
						break;

					default:
						mimeType = null;
						break;
					}
				}
			}
			if (mimeType != null) {
				intentLaunch = new Intent("android.intent.action.VIEW");
				if (Build.VERSION.SDK_INT >= 24) {
					Uri uri = FileProvider.getUriForFile(context.getApplicationContext(),
					                         context.getApplicationContext().getPackageName() + ".fileProvider", file);
					intentLaunch.setDataAndType(uri, mimeType);
					intentLaunch.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					intentLaunch.setDataAndType(Uri.fromFile(file), mimeType);
				}
			}
			if (intentLaunch != null) {
				context.startActivity(intentLaunch);
			} else {
				// Reached only when no MIME type was found.
				int openFailureMessageRes = getOpenFailureMessageRes(extension);
				Toast.makeText(context, openFailureMessageRes, Toast.LENGTH_SHORT).show();
			}
		} catch (ActivityNotFoundException e) {
			// No installed activity accepts the intent, and the message depends on whether the
			// extension is a video type.
			Toast.makeText(context, getOpenFailureMessageRes(FileUtils.getExtension(file.getName())), Toast.LENGTH_SHORT).show();
		}
	}

	public static void shareApp(Context context) {
		try {
			Intent intent;
			String subject;
			String extraText;
			String intentTitle;
			subject = context.getResources().getString(R.string.applicationShareText);
			intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.SUBJECT", subject);
			// The link is built from the fixed package name, not the running one.
			extraText = "https://play.google.com/store/apps/details?id=" + "idm.manager.videohd2018";
			intent.putExtra("android.intent.extra.TEXT", extraText);
			intentTitle = context.getResources().getString(R.string.initEntryAppShare);
			context.startActivity(Intent.createChooser(intent, intentTitle));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.noShareAppMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void openSettings(Context context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}

	private static int getOpenFailureMessageRes(String extension) {
		return MimeTypes.isVideo(extension) ? R.string.noVideoPlayerForFileMsg : R.string.noAppForFileMsg;
	}

}
