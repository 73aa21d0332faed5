/*
 * Logs the Boolean result delivered when a remove-all-cookies request completes, using the
 * WebBrowserUtils logger.
 */
package app.browser.util2;

import android.webkit.ValueCallback;

public final class CookieRemoveCallback implements ValueCallback {
	@Override
	public final void onReceiveValue(Object obj) {
		WebBrowserUtils.LOG.debug("Remove all cookies, result: " + ((Boolean) obj));
	}
}
