/*
 * Makes a second attempt at a site icon after the remote favicon request fails. It runs on the
 * main looper because FavIconLoadListener posts it there. It reduces the page URL to scheme and
 * host, appends /favicon.ico, and loads the result into the view through Glide. iconSize serves as
 * the placeholder drawable resource id.
 */
package app.browser.core;

import android.content.Context;
import android.widget.ImageView;

import app.core3.Logger2;
import app.device.SizeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FavIconFallbackTask implements Runnable {

    public final String url;
    public final ImageView imageView;
    public final int iconSize;

    public FavIconFallbackTask(int iconSize, ImageView imageView, String url) {
        this.url = url;
        this.imageView = imageView;
        this.iconSize = iconSize;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String getFaviconRequestUrl;
        Logger2 logger2 = SizeFormatter.logger;
        String url = this.url;
        if (url == null) {
            getFaviconRequestUrl = null;
        } else {
            // Keeps only scheme and host of the page url
            Matcher matcher = Pattern.compile("(^https?://[^/]+)[/]?.*$", Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.matches()) {
                getFaviconRequestUrl = matcher.group(1);
            } else {
                getFaviconRequestUrl = null;
            }
        }
        String favUrl = getFaviconRequestUrl + "/favicon.ico";
        FavIconLoader.LOG.debug("Fail to get fav icon, fallback to show fav icon, favUrl: " + favUrl);
        ImageView imageView = this.imageView;
        Context context = imageView.getContext();
        // The view's context is used only to reach the application context, which the Glide
        // request is tied to.
        if (context != null) {
            Glide.with(context.getApplicationContext()).load(favUrl).placeholder(this.iconSize).priority(Priority.HIGH).into(imageView);
        }
    }
}
