package com.applovin.impl.sdk.nativeAd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;

import app.ui.click.ThinkItemView;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;

/**
 * Row clicks of the app's settings lists, the task result's recent apps card and the weather
 * developer's real-time input, merged into one class; the type says which.
 */
public final class c_2 implements ThinkItemView.OnItemClickListener, ClickListener, WeatherDeveloperActivity.InputCallback,
        FragmentResultListener {
    public final Object target;
    public final int type;

    public c_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onItemClick(int position, int id) {
        switch (type) {
            case 8: {
                AppLockSettingsActivity activity = (AppLockSettingsActivity) target;
                if (id == 101) {
                    // Change password: pattern or PIN first.
                    new AppLockSettingsActivity.ChooseLockTypeDialog().showSafely(activity, "ChooseLockTypeDialog");
                } else if (id == 104) {
                    activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }

    @Override
    public void onClick(View itemView) {
        if (type != 9) {
            throw new IllegalArgumentException("Unknown type: " + type);
        }
        // The task result's recent apps card.
        ResultUtils.openFeature((ResultUtils) target, RecentAppMainActivity.class, "recent_apps");
    }

    @Override
    public void onInput(String json) {
        if (type != 1) {
            throw new IllegalArgumentException("Unknown type: " + type);
        }
        // Developer screen: the entered real-time weather JSON is stored as the server's would be.
        WeatherDeveloperActivity activity = (WeatherDeveloperActivity) target;
        activity.getSharedPreferences("weather_config", Context.MODE_PRIVATE).edit()
                .putString("real_time_weather_info", json)
                .putLong("update_real_time_weather_time", System.currentTimeMillis())
                .apply();
    }
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (type != 2) {
            throw new IllegalStateException("Unknown type " + type);
        }
        // "Detect again" in the player's cast device sheet: the scan starts over.
        VideoPlayerView.PlaybackControls controls = ((PlayerControlPresenter) target).playbackController;
        if (controls != null) {
            controls.clearState();
        }
    }
}
