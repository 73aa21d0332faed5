/*
 * Static helpers for the browser screen: deciding whether the window may be captured, mapping
 * search engine names to icons, classifying URL strings and building intents for links handed to
 * other apps. Screenshot policy reads the secure_browser preferences and, outside incognito, the
 * ServiceHolder connection state. The remaining methods are stand-alone checks, apart from
 * createIntent's use of MarketLauncher for store links.
 */
package app.browser.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Patterns;
import android.view.Window;
import android.view.WindowManager;

import browser.web.file.ora.R;

import java.net.URISyntaxException;

import app.browser.core.ServiceHolder;
import app.browser.core.TabController;
import app.core3.Logger2;
import app.interstitial.AppEnabledSettings;
import app.uiutil.MarketLauncher;

public final class WebBrowserUtils {
	public static final Logger2 LOG = new Logger2("WebBrowserUtils");

	public static void updateScreenshotPolicy(Activity activity) {
		if (activity == null) {
			return;
		}
		final TabController tabInfo = TabController.getInstance(activity);
		boolean allowScreenshot = false;
		// Incognito ignores the connection state: capture stays blocked unless
		// allow_screenshot_in_incognito is stored as true.
		if (tabInfo.inIncognitoMode) {
			final SharedPreferences sharedPrefs = activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
			if (sharedPrefs != null) {
				allowScreenshot = sharedPrefs.getBoolean("allow_screenshot_in_incognito", false);
			}
		}
		else {
			final ServiceHolder instance = ServiceHolder.getInstance();
			boolean connected;
			connected = instance.isConnected();
			final SharedPreferences sharedPrefs2 = activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
			if (sharedPrefs2 != null) {
				// A stored allow_screenshot value overrides the connection state, which is only
				// the default. For example, when disconnected with the preference true, capture is
				// still allowed; with nothing stored, a connected service allows it.
				connected = sharedPrefs2.getBoolean("allow_screenshot", connected);
			}
			allowScreenshot = connected;
		}
		final Window window = activity.getWindow();
		if (allowScreenshot) {
			// While FLAG_SECURE is set, the window's content is kept out of screenshots and
			// screen recording.
			window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		else {
			window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
	
	/**
	 * Matches exact, case-sensitive display names, so a string such as "google" gets the generic
	 * engine icon. A null name throws NullPointerException from the String switch.
	 */
	public static int getSearchEngineIcon(String engineName) {
        return switch (engineName) {
            case "Google" -> R.drawable.img_search_engine_google;
            case "Microsoft Bing" -> R.drawable.img_search_engine_bing;
            case "Yandex" -> R.drawable.img_search_engine_yandex;
            case "Yahoo" -> R.drawable.img_search_engine_yahoo;
            case "DuckDuckGo" -> R.drawable.img_search_engine_duckduckgo;
            default -> R.drawable.ic_init_engine_item_engine;
        };

    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // A URL without a scheme is checked as if it were http.
        String fullUrl = !url.contains("://") ? "http://".concat(url) : url;
        return Patterns.WEB_URL.matcher(fullUrl).matches();
    }

	public static Intent createIntent(Context context, String uri) {
        Intent intent = null;
        if (uri.startsWith("intent://")) {
            try {
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }
            } catch (URISyntaxException e) {
                LOG.error(null, e);
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (MarketLauncher.isMarketUrl(uri)) {
                MarketLauncher.prepareIntent(context, intent);
            }
        }

        return intent;
    }

	/**
	 * For example, "data:image/png;base64,AAAA" gives true, while "data:text/plain,hi" and null
	 * give false.
	 */
	public static boolean isBase64DataUri(String uri) {
        return uri != null && uri.startsWith("data:") && uri.indexOf("base64") > 0;
    }

	public static boolean isDefaultBrowser(Context context) {
        // True when this package is the preferred handler the system resolves a bare http URI to.
        return AppEnabledSettings.isDefaultBrowser(context);
    }

	/**
	 * A case-insensitive match against the bundled home page asset or about:blank. Null gives
	 * false because equalsIgnoreCase treats it as unequal.
	 */
	public static boolean isAboutHome(String url) {
		return "file:///android_asset/secure_browser/home.html".equalsIgnoreCase(url)
				|| "about:blank".equalsIgnoreCase(url);
	}
}
