/*
 * Pauses or resumes WebView timers, which apply process-wide, so a throwaway WebView built from
 * the given context is enough to reach them.
 */
package idm.manager.videohd2018.util;

import android.content.Context;
import android.webkit.WebView;

public class WebViewUtils {

	private static final String tag = WebViewUtils.class.getSimpleName();

	private WebViewUtils() {
	}

	public static void pauseWebTimers(Context context) {
		WebView webView = new WebView(context);
		webView.pauseTimers();
	}

	public static void resumeWebTimers(Context context) {
		WebView webView = new WebView(context);
		webView.resumeTimers();
	}

}
