package com.applovin.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;
import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.player.VideoView;
import app.player.floating.FloatingPlayerPresenter;
import home.news.NewsListAdapter;
import news.NewsRetryCallback;
import newsfeed.NewsItem;
import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 */
public final class vb_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public vb_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 1: {
                // Developer screen: a combined weather JSON is entered and stored part by part,
                // the way a combined answer from the server is stored.
                WeatherDeveloperActivity activity = (WeatherDeveloperActivity) this.b;
                activity.showJsonInputDialog(json -> {
                    CombinedWeatherInfo info = (CombinedWeatherInfo) activity.helper.fromJson(CombinedWeatherInfo.class, json);
                    if (info == null) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    SharedPreferences.Editor editor = activity.getSharedPreferences("weather_config", Context.MODE_PRIVATE).edit();
                    if (info.getRealTimeWeatherInfo() != null) {
                        editor.putString("real_time_weather_info", activity.helper.toJson(info.getRealTimeWeatherInfo()));
                        editor.putLong("update_real_time_weather_time", now);
                    }
                    if (info.getDailyWeatherInfo() != null) {
                        editor.putString("daily_weather_info", activity.helper.toJson(info.getDailyWeatherInfo()));
                        editor.putLong("update_daily_weather_time", now);
                    }
                    if (info.getWeatherBackgroundImageInfo() != null) {
                        editor.putString("weather_background_image_info", activity.helper.toJson(info.getWeatherBackgroundImageInfo()));
                    }
                    editor.apply();
                });
                return;
            }
            case 2: {
                // The floating window's play button, the pause button's counterpart.
                FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.b;
                FloatingPlayerPresenter presenter = ((FloatingPlayerPresenter.WindowCallback) controller.floatingWindow).presenter;
                VideoView videoView = presenter.getVideoView();
                if (videoView != null) {
                    videoView.play();
                }
                presenter.applyFullscreen(false);
                controller.playButton.setVisibility(View.GONE);
                controller.pauseButton.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                // A news row of a category page opens the article, as the home feed's rows do.
                NewsListAdapter.NewsListViewHolder holder = (NewsListAdapter.NewsListViewHolder) this.b;
                NewsListAdapter adapter = (NewsListAdapter) holder.getBindingAdapter();
                int position = holder.getBindingAdapterPosition();
                if (adapter == null || position < 0 || position >= adapter.items.size()) {
                    return;
                }
                NewsItem item = adapter.items.get(position);
                Context context = holder.itemView.getContext();
                if (context == null || TextUtils.isEmpty(item.url)) {
                    return;
                }
                Intent intent = new Intent(context, NewsReadActivity.class);
                intent.putExtra("jump_news_url", item.url);
                context.startActivity(intent);
                String category = adapter.header instanceof NewsRetryCallback
                        ? ((NewsRetryCallback) adapter.header).fragment.category : null;
                AnalyticsTracker.getInstance().trackEvent("CLK_NewsItem", EventParams.of("content", category == null ? "news" : category));
                return;
            }
            case 5:
                ((AntivirusIgnoreListMainActivity) this.b).finish();
                return;
            case 6:
                ((AppLockResetPasswordActivity) this.b).finish();
                return;
            case 7:
                // The guide's button runs what its owner gave it.
                ((Runnable) this.b).run();
                return;
            case 8: {
                // A tap on the photo shows or hides the title bar.
                RecycledFilePreviewActivity activity = (RecycledFilePreviewActivity) this.b;
                activity.isVisible = !activity.isVisible;
                activity.titleBar.setVisibility(activity.isVisible ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
