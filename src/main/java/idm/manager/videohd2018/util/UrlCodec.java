/*
 * UTF-8 form encoding and decoding of URL parts, where a space becomes "+". decodeQuietly returns
 * its input unchanged when decoding throws, for example on a malformed escape such as "%zz".
 */
package idm.manager.videohd2018.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {
	private static final String tag = UrlCodec.class.getSimpleName();

	private UrlCodec() {
	}

	public static String encode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8");
	}

	public static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}

	public static String decodeQuietly(String text) {
		try {
			return decode(text);
		} catch (Exception e) {
			return text;
		}
	}
}
