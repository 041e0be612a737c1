package idm.manager.videohd2018.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlCodec {
	private static final String tag = UrlCodec.class.getSimpleName();

	private UrlCodec() {
	}

	public static String encode(String UTF8) throws UnsupportedEncodingException {
		String encoded = URLEncoder.encode(UTF8, "UTF-8");
		return encoded;
	}

	public static String decode(String UTF8) throws UnsupportedEncodingException {
		String decoded = URLDecoder.decode(UTF8, "UTF-8");
		return decoded;
	}

	/**
	 * Returns the input as it was if decoding fails, for example on a bad % escape.
	 */
	public static String decodeQuietly(String UTF8) {
		try {
			return decode(UTF8);
		} catch (Exception e) {
			return UTF8;
		}
	}
}
