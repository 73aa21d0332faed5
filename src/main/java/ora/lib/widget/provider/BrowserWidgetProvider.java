/*
 * Builds the browser widget's RemoteViews: it starts a weather request that is handed the same
 * RemoteViews, wires six buttons to open LandingActivity at a named feature, and pushes the views
 * to the widget. onUpdate repeats this for each id, and fillRemoteViews is static, so it can be
 * called without a provider instance. Enable and disable only send analytics events.
 */
package ora.lib.widget.provider;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import java.util.Random;

import app.core3.Logger2;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.widget.view.BrowserWidgetView;
import ora.lib.widget.view.RemoteWeatherRefreshCallback;

public class BrowserWidgetProvider extends BaseWidgetProvider {
    static {
        String tag = Logger2.TAG;
    }

    @Override
    public final String getWidgetName() {
        return "browser_widget";
    }

    @Override
    public final void onEnabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("enable_browser_widget", null);
    }

    @Override
    public final void onDisabled(Context context) {
        AnalyticsTracker.getInstance().trackEvent("disable_browser_widget", null);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Each id gets freshly built views; nothing is reused between widgets.
            fillRemoteViews(appWidgetId, appWidgetManager, context);
        }
    }

    public static void fillRemoteViews(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        // This single RemoteViews is given to the weather callback and collects every click
        // handler before the one updateAppWidget call at the end.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.keep_widget_browser);
        //Step: required weather
        BrowserWidgetView.LOGGER.debug("fillRemoteViews to update browser widget");
        // The callback keeps a reference to rv; the request starts before any click handler is
        // set, and the views are pushed below whether or not weather data has arrived.
        BrowserWidgetView.requestWeather(context, new RemoteWeatherRefreshCallback(context, rv));

        //Step: set Weather pendingIntent
        Intent searchBarIntent = new Intent(context, LandingActivity.class);
        // All six targets share action "jump_feature" and from_ui "Widget"; only to_feature
        // differs: weather, search, bookmarks, code_scan, junk_clean and downloads.
        searchBarIntent.setAction("jump_feature");
        searchBarIntent.putExtra("from_ui", "Widget");
        searchBarIntent.putExtra("to_feature", "weather");
        // Starting an activity from a non-Activity context, such as the broadcast context a
        // provider receives, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            searchBarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The request code is random because PendingIntent matching ignores extras: with equal
        // codes the six intents would match, FLAG_UPDATE_CURRENT would overwrite the stored
        // extras, and every button would open the last feature set. FLAG_IMMUTABLE keeps the
        // holder from altering the intent.
        rv.setOnClickPendingIntent(R.id.keep_rl_browser_widget_weather, PendingIntent
                .getActivity(context, new Random().nextInt(), searchBarIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        //Step: set searchBar pendingIntent
        Intent searchIntent = new Intent(context, LandingActivity.class);
        searchIntent.setAction("jump_feature");
        searchIntent.putExtra("from_ui", "Widget");
        searchIntent.putExtra("to_feature", "search");
        if (!(context instanceof Activity)) {
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        rv.setOnClickPendingIntent(R.id.keep_ll_browser_widget_search, PendingIntent
                .getActivity(context, new Random().nextInt(), searchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        //Step: set Bookmarks pendingIntent
        Intent bookmarksIntent = new Intent(context, LandingActivity.class);
        bookmarksIntent.setAction("jump_feature");
        bookmarksIntent.putExtra("from_ui", "Widget");
        bookmarksIntent.putExtra("to_feature", "bookmarks");
        if (!(context instanceof Activity)) {
            bookmarksIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        rv.setOnClickPendingIntent(R.id.keep_ll_browser_widget_bookmarks, PendingIntent
                .getActivity(context, new Random().nextInt(), bookmarksIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        //Step: set Scan pendingIntent
        Intent scanIntent = new Intent(context, LandingActivity.class);
        scanIntent.setAction("jump_feature");
        scanIntent.putExtra("from_ui", "Widget");
        scanIntent.putExtra("to_feature", "code_scan");
        if (!(context instanceof Activity)) {
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        rv.setOnClickPendingIntent(R.id.keep_ll_browser_widget_scan, PendingIntent
                .getActivity(context, new Random().nextInt(), scanIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        //Step: set Clean pendingIntent
        Intent cleanIntent = new Intent(context, LandingActivity.class);
        cleanIntent.setAction("jump_feature");
        cleanIntent.putExtra("from_ui", "Widget");
        cleanIntent.putExtra("to_feature", "junk_clean");
        if (!(context instanceof Activity)) {
            cleanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Same pattern as the earlier buttons; the fresh random request code keeps this a separate
        // PendingIntent with its own to_feature.
        rv.setOnClickPendingIntent(R.id.keep_ll_browser_widget_clean, PendingIntent
                .getActivity(context, new Random().nextInt(), cleanIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        //Step: set Downloads pendingIntent
        Intent downloadsIntent = new Intent(context, LandingActivity.class);
        downloadsIntent.setAction("jump_feature");
        downloadsIntent.putExtra("from_ui", "Widget");
        downloadsIntent.putExtra("to_feature", "downloads");
        if (!(context instanceof Activity)) {
            downloadsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Downloads is the last target; after it the views, carrying all six click handlers,
        // replace the widget's current layout through updateAppWidget.
        rv.setOnClickPendingIntent(R.id.keep_ll_browser_widget_downloads, PendingIntent
                .getActivity(context, new Random().nextInt(), downloadsIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        //Step: update browser widget
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }
}
