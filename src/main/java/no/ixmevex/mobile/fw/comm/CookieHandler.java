package no.ixmevex.mobile.fw.comm;

import java.util.Hashtable;

/**
 * Holds cookies by name and returns them on request.
 */
public class CookieHandler {

	/**
	 * Map "cookie name" - "cookie value"
	 */
	public static Hashtable<String, String> cookies = new Hashtable<String, String>();

	/**
	 * Returns cookie value identified by requested cookie name. If given cookie is not found, null is returned.
	 *
	 * @param name name identifying desired cookie.
	 * @return Cookie value if requested cookie was found, null otherwise.
	 */
	public static String getCookie(final String name) {
		// Hashtable rejects a null key, so a null name throws NullPointerException instead of
		// returning null.
		if (cookies.containsKey(name)) {
			return cookies.get(name);
		} else {
			return null;
		}
	}
}
