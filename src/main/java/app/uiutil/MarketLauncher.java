package app.uiutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens app listings in the Play Store app, or on its web site when the Play Store is not installed.
 */
public final class MarketLauncher {
    private static final String TAG = "MarketLauncher";
    public static final String MARKET_PACKAGE = "com.android.vending";

    private MarketLauncher() {
    }

    /** Whether the url is a Play Store link (market: scheme or the store's web pages). */
    public static boolean isMarketUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("market://") || u.startsWith("https://play.google.com/store")
                || u.startsWith("http://play.google.com/store");
    }

    public static boolean canOpen(String url) {
        return isMarketUrl(url);
    }

    private static boolean hasMarketApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Has the Play Store app handle the intent when it is installed. */
    public static void prepareIntent(Context context, Intent intent) {
        if (hasMarketApp(context)) {
            intent.setPackage(MARKET_PACKAGE);
        }
    }

    /** Opens the intent in the Play Store app when there is one; false when nothing could open it. */
    public static boolean open(Context context, Intent intent) {
        prepareIntent(context, intent);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity for " + intent.getData(), e);
            return false;
        }
    }

    /** Opens a Play Store link; false when it is not one or nothing could open it. */
    public static boolean openMarketUrl(Context context, String url) {
        if (!isMarketUrl(url)) {
            return false;
        }
        return open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
    }

    /**
     * Opens the listing of the package, with the source and medium as the install referrer when
     * given; falls back to the web listing.
     */
    public static void openAppInMarket(Context context, String packageName, String source, String medium) {
        String query = "id=" + packageName;
        if (!TextUtils.isEmpty(source)) {
            String referrer = "utm_source=" + source + (TextUtils.isEmpty(medium) ? "" : "&utm_medium=" + medium);
            query += "&referrer=" + Uri.encode(referrer);
        }
        if (hasMarketApp(context) && open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query)))) {
            return;
        }
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query));
        if (!(context instanceof android.app.Activity)) {
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(web);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity to open the listing of " + packageName, e);
        }
    }

    // The callers open a listing under these names as well.
    public static void openMarket(Context context, String packageName, String source, String medium) {
        openAppInMarket(context, packageName, source, medium);
    }

    public static void launch(Context context, String packageName, String source, String medium) {
        openAppInMarket(context, packageName, source, medium);
    }

    public static void launchMarket(Context context, String packageName, String source, String medium) {
        openAppInMarket(context, packageName, source, medium);
    }
}
