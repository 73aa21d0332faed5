/*
 * Shows a site icon for a page URL. Non-web URLs get the placeholder drawable directly. Web URLs
 * get an icon fetched by host from a remote favicon service, and FavIconLoadListener arranges a
 * /favicon.ico fallback if that fails. handler runs on the main looper and is shared with that
 * fallback path.
 */
package app.browser.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import app.core3.Logger2;
import app.browser.util2.WebBrowserUtils;
import app.device.SizeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public final class FavIconLoader {

    public static final Logger2 LOG = new Logger2("FavIconLoader");
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showFavIcon(int favSize, ImageView loadView, String url) {
        LOG.debug("==> showFavIcon, url: " + url);
        // favSize is loaded as a drawable resource id. For example, an empty url or an ftp url
        // shows just that drawable. The http prefix check ignores case.
        if (TextUtils.isEmpty(url) || !WebBrowserUtils.isWebUrl(url) || !url.toLowerCase().startsWith("http")) {
            Glide.with(loadView).load(favSize).into(loadView);
            return;
        }
        // The host is URL-encoded before it goes into the query string. The sz value is fixed at
        // 64 whatever favSize is.
        String encodedHost = Uri.encode(SizeFormatter.getHost(url));
        StringBuilder favUrl = new StringBuilder();
        favUrl.append("https://www.google.com/s2/favicons?domain=");
        favUrl.append(encodedHost);
        favUrl.append("&sz=");
        favUrl.append(64);
        String mFavUrl = favUrl.toString();
        LOG.debug("==> loadFavIconWithRemoteUrl, favUrl: " + mFavUrl);
        Glide.with(loadView).load(mFavUrl).placeholder(favSize).listener(new FavIconLoadListener(favSize, loadView, url)).priority(Priority.HIGH).into(loadView);
    }
}
