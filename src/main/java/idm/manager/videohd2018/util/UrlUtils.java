/*
 * URL helpers built on java.net parsing. Malformed input yields null for the protocol and empty
 * strings for the host, path and resolved URL, instead of exceptions.
 */
package idm.manager.videohd2018.util;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UrlUtils {

	public UrlUtils() {
	}

    private static boolean isAbsoluteUri(String uri) {
        try {
            URI parsedUri = new URI(uri);
            return parsedUri.isAbsolute();
        } catch (URISyntaxException ignore) {
            return false;
        }
    }

    public static String withHttpScheme(String url) {
        // Prepends the scheme unconditionally, even to a URL that already has one.
        return "http://" + url;
    }

	public static String getProtocol(String url) {
		String protocol = null;
		try {
			URL u = new URL(url);
			protocol = u.getProtocol();
		} catch (MalformedURLException e) {
			return protocol;
		}
		return protocol;
	}

	public static boolean hasProtocol(String url) {
		String protocol = getProtocol(url);
		// URL parsing rejects unknown or missing protocols, so "example.com" gets null here and
		// this returns false.
		if (protocol != null && protocol.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

    public static String getHost(String url) {
        String host = "";
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (MalformedURLException e) {
            return host;
        }
        return host;
    }

	public static String getPath(String url) {
		String path = "";
		try {
			URL u = new URL(url);
			path = u.getPath();
		} catch (MalformedURLException e) {
			return path;
		}
		return path;
	}
	
	private static String resolveRelative(String base, String relative) {
		String resolvedUrl = "";
		try {
			URL baseUrl = new URL(base);
			URL url = new URL(baseUrl, relative);
			resolvedUrl = url.toString();
		} catch (MalformedURLException ignore) {
			return resolvedUrl;
		}
		return resolvedUrl;
	}

	public static String resolveUrl(String base, String relative) {
		return isAbsoluteUri(relative) ? relative : resolveRelative(base, relative);
	}

}
