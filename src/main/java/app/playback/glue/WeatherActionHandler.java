/*
 * Serves three callbacks from one stored target, each casting it to the type it needs. run opens
 * the developer screen's JSON input dialog with this handler as the callback. onInput saves the
 * entered text and the current time to the weather_config preferences. onClick opens
 * AlvaVelMainActivity from a result context and records the click with AnalyticsTracker.
 */
package app.playback.glue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import adapter.AddAppAdapter;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;

/**
 * target's type depends on the interface in use: the developer activity, the antivirus ignore
 * list, or ResultUtils. (Its ad SDK and player roles were library internals: left out.)
 */
public final class WeatherActionHandler implements WeatherDeveloperActivity.InputCallback,
        Runnable, AddAppAdapter.AddAppListener, ClickListener {
    public final Object target;

    public WeatherActionHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onInput(String weatherInfo) {
        WeatherDeveloperActivity activity = (WeatherDeveloperActivity)this.target;
        // Both edits open the same weather_config file, so the text and its timestamp end up side
        // by side under separate keys.
        SharedPreferences prefs = activity.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putString("daily_weather_info", weatherInfo);
            // Two separate apply calls write the text and then the time, so the pair is not stored
            // in one edit.
            editor.apply();
        }
        // The timestamp is read after the text is saved and is in wall-clock milliseconds.
        long timeMillis = System.currentTimeMillis();
        SharedPreferences prefs2 = activity.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = prefs2 != null ? prefs2.edit() : null;
        if (editor2 != null) {
            editor2.putLong("update_daily_weather_time", timeMillis);
            editor2.apply();
        }
    }

    /** The developer screen's daily weather button, once resumed: asks for the JSON to store. */
    @Override
    public void run() {
        ((WeatherDeveloperActivity) this.target).showJsonInputDialog(this);
    }

    @Override
    public void onClick(View view) {
        // target must be a ResultUtils here. Its context and sourceId drive both the launch and
        // the logged event.
        ResultUtils handler = (ResultUtils) this.target;
        handler.getClass();
        Intent intent = new Intent(handler.context, AlvaVelMainActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(handler.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        handler.context.startActivity(intent);

        // The event is sent only after startActivity returns, so a launch that throws records
        // nothing.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap data = new HashMap();
        // from is the name ResultUtils gives the source id, while to is always similar_photos.
        data.put("from", ResultUtils.sourceName(handler.sourceId));
        data.put("to", "similar_photos");
        tracker.trackEvent("CLK_RecommendedFeature", data);
    }

}
