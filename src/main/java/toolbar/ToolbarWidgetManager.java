/*
 * Serves as a process-wide singleton that builds and updates RemoteViews for the toolbar.
 * createViews inflates a layout and wires six click targets to LandingActivity, each carrying a
 * different feature extra. updateNetworkSpeed then sets the weather hint dot, the network icon and
 * the speed text on whatever views it is given.
 */
package toolbar;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import browser.web.file.ora.R;

import app.device.SizeFormatter;

import ora.lib.main.ui.activity.LandingActivity;

import app.remoteconfig.RemoteConfigManager2;

public final class ToolbarWidgetManager {

    /**
     * The static instance holds only the application context, so it keeps no Activity alive;
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarWidgetManager instance;

    public final Context context;
    public RemoteViews expandedViews;
    public RemoteViews compactViews;

    public ToolbarWidgetManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ToolbarWidgetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarWidgetManager.class) {
                if (instance == null) {
                    instance = new ToolbarWidgetManager(context);
                }
            }
        }
        return instance;
    }

    public RemoteViews createViews(int layoutResId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutResId);

        // All six intents share the action and the from_ui extra and differ only in to_feature.
        Intent weatherPendingIntent = new Intent(context, LandingActivity.class);
        weatherPendingIntent.setAction("jump_feature");
        weatherPendingIntent.putExtra("from_ui", "Toolbar");
        weatherPendingIntent.putExtra("to_feature", "weather");
        Intent newsPendingIntent = new Intent(context, LandingActivity.class);
        newsPendingIntent.setAction("jump_feature");
        newsPendingIntent.putExtra("from_ui", "Toolbar");
        newsPendingIntent.putExtra("to_feature", "news");
        Intent filesPendingIntent = new Intent(context, LandingActivity.class);
        filesPendingIntent.setAction("jump_feature");
        filesPendingIntent.putExtra("from_ui", "Toolbar");
        filesPendingIntent.putExtra("to_feature", "files");
        Intent codePendingIntent = new Intent(context, LandingActivity.class);
        codePendingIntent.setAction("jump_feature");
        codePendingIntent.putExtra("from_ui", "Toolbar");
        codePendingIntent.putExtra("to_feature", "code_scan");
        Intent browserPendingIntent = new Intent(context, LandingActivity.class);
        browserPendingIntent.setAction("jump_feature");
        browserPendingIntent.putExtra("from_ui", "Toolbar");
        browserPendingIntent.putExtra("to_feature", "browser");
        Intent networkPendingIntent = new Intent(context, LandingActivity.class);
        networkPendingIntent.setAction("jump_feature");
        networkPendingIntent.putExtra("from_ui", "Toolbar");
        networkPendingIntent.putExtra("to_feature", "network_traffic");

        // PendingIntent matching ignores extras, so each target needs its own request code (100 to
        // 110 in steps of 2); with one shared code, FLAG_UPDATE_CURRENT would give all six the
        // last intent's extras. FLAG_IMMUTABLE is required by newer Android versions.
        views.setOnClickPendingIntent(R.id.keep_ll_weather, PendingIntent.getActivity(context.getApplicationContext(), 100, weatherPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.keep_ll_news, PendingIntent.getActivity(context.getApplicationContext(), 102, newsPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.keep_ll_files, PendingIntent.getActivity(context.getApplicationContext(), 104, filesPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.keep_ll_code_scan, PendingIntent.getActivity(context.getApplicationContext(), 106, codePendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.keep_ll_browser, PendingIntent.getActivity(context.getApplicationContext(), 108, browserPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.keep_v_network, PendingIntent.getActivity(context.getApplicationContext(), 110, networkPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    public void updateNetworkSpeed(RemoteViews views, boolean networkConnected, long speedFormatted) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences pref = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        // A missing value reads as 0, so if the weather page was never shown, the elapsed time
        // equals the whole current timestamp and the dot shows.
        long lastShowWeatherPageTime = pref != null ? pref.getLong("last_show_weather_page_time", 0) : 0;
        long timeToWeatherPage = currentTime - lastShowWeatherPageTime;
        // The default is 3 × 3,600,000 ms, which is three hours, unless remote config supplies
        // another value.
        long weatherPageShowUpInterval = RemoteConfigManager2.getInstance().getTime(3 * 3600000L, "app", "ToolbarWeatherHintShowUpInterval");
        // The weather hint dot shows once the configured interval has passed since the weather page was last shown
        if (timeToWeatherPage > weatherPageShowUpInterval) {
            views.setViewVisibility(R.id.keep_iv_weather_red_dot, View.VISIBLE);
        } else {
            // This runs when no more than the interval has passed: a page shown two hours ago
            // gives 7,200,000 ms, below the 10,800,000 ms default, so the dot is hidden; INVISIBLE
            // keeps its layout space.
            views.setViewVisibility(R.id.keep_iv_weather_red_dot, View.INVISIBLE);
        }
        if (networkConnected) {
            views.setImageViewResource(R.id.keep_iv_network_speed_icon, R.drawable.keep_ic_vector_upload);
        } else {
            views.setImageViewResource(R.id.keep_iv_network_speed_icon, R.drawable.keep_ic_vector_download);
        }
        // SizeFormatter turns the raw speed value into text, and "/s" is appended to it.
        String formatted = SizeFormatter.formatSize(0, speedFormatted) + "/s";
        views.setTextViewText(R.id.keep_tv_network_speed, formatted);
    }
}
