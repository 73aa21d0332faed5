/*
 * Routes several unrelated listener interfaces to one object whose real type depends on which
 * callback fires. The handlers cast target to the class they expect, so an instance only works for
 * the callbacks that match the object it was built with, and a wrong pairing throws
 * ClassCastException. The handlers store entered weather text, start a background task, open the
 * recycle bin or the notification permission screen, pass a cast device to playback, and copy a
 * loaded native ad into GamNativeAdMapper.
 */
package gam.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.r_2;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;


import analytics.AnalyticsTracker;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import app.ui.click.ThinkItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ora.lib.common.ui.activity.BindNotificationDialogActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

import castcore.CastDevice;

public final class CallbackForwarder implements NativeAd.OnNativeAdLoadedListener, WeatherDeveloperActivity.InputCallback, FragmentResultListener, ClickListener, TitleBar.ButtonClickListener, ThinkItemView.OnItemClickListener {
    /**
     * Receiver of every forwarded call; its runtime type is not checked until a handler casts it.
     */
    public final Object target;

    public CallbackForwarder(Object target) {
        this.target = target;
    }

    // Saves the entered weather info together with the time of the update.
    @Override
    public final void onInput(String str) {
        // Because the cast comes first, a target of another type fails here before any preference
        // is written.
        Context context = (WeatherDeveloperActivity) target;
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putString("today_weather_info", str);
            editor.apply();
        }
        // The timestamp is taken after the text has been queued. Both values go to the same
        // weather_config file, and apply() writes each of them asynchronously.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences timePreferences = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor timeEditor = timePreferences == null ? null : timePreferences.edit();
        if (timeEditor != null) {
            timeEditor.putLong("update_today_weather_time", currentTimeMillis);
            timeEditor.apply();
        }
    }

    @Override
    public final void onItemClick(int position, int itemId) {
        var whatsAppCleanerDeveloperActivity = ((WhatsAppCleanerDeveloperActivity) target);
        // Only item id 1 starts the task, and position is ignored. Each such click starts its own
        // new thread, so repeated clicks run separate threads.
        if (itemId == 1) {
            new Thread(new r_2(whatsAppCleanerDeveloperActivity, 10)).start();
        }
    }

    @Override
    public final void onRecycleBinClick(View view) {
        var alvaVelMainActivity = (AlvaVelMainActivity) target;
        alvaVelMainActivity.startActivity(new Intent(alvaVelMainActivity, AlvaVelRecycleBinActivity.class));
    }

    // The title bar calls d, whose default hands on to onClick: here onClick is the result card's, so the
    // title bar button goes straight to the recycle bin.
    @Override
    public final void d(View view) {
        onRecycleBinClick(view);
    }

    // execute (a protobuf device builder's headset flag) was an SDK internal that no app code creates.

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        var playerControlPresenter = (PlayerControlPresenter) target;
        // If tv_data is absent, getParcelable returns null and that null is passed on to setTvData
        // unchanged.
        var tvDevice = (CastDevice) bundle.getParcelable("tv_data");
        playerControlPresenter.playbackController.setTvData(tvDevice);
    }

    // invoke (media3 player listener event) was an SDK internal that no app code creates.

    @Override
    public final void onClick(View v) {
        var resultUtils = ((ResultUtils) target);
        Context context = resultUtils.context;
        // Without an Activity the click is dropped entirely, with neither the screen launch nor
        // the analytics event.
        if (!(context instanceof Activity)) {
            ResultUtils.logger.warn("Context must be Activity. Ignore Notification Permission card view.", null);
            return;
        }
        ((Activity) context).startActivity(new Intent((Activity) context, BindNotificationDialogActivity.class));
        // Tracking runs after the launch, so an exception from startActivity leaves no
        // CLK_RecommendedFeature event.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap params = new HashMap();
        params.put("from", ResultUtils.sourceName(resultUtils.sourceId));
        params.put("to", "bind_notification_permission");
        tracker.trackEvent("CLK_RecommendedFeature", params);
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd ad) {
        var nativeAd = (GamNativeAdMapper) target;
        Log.d("$GamNativeAd", "onAdLoaded");

        // Each optional text asset is copied only when present, so an absent one leaves the
        // mapper's value unset.
        final String headline = ad.getHeadline();
        if (headline != null) {
            nativeAd.setHeadline(headline);
        }

        final String body = ad.getBody();
        if (body != null) {
            nativeAd.setBody(body);
        }

        final String callToAction = ad.getCallToAction();
        if (callToAction != null) {
            nativeAd.setCallToAction(callToAction);
        }

        final NativeAd.Image icon = ad.getIcon();
        if (icon != null) {
            nativeAd.setIcon(new GamNativeAdMapper.NativeImage(icon));
        }

        // An empty list leaves the mapper's images unset. Otherwise every image is wrapped in
        // NativeImage to match the older image type that setImages takes.
        final List<NativeAd.Image> images = ad.getImages();
        if (images.size() > 0) {
            List<com.google.android.gms.ads.formats.NativeAd.Image> gamImages = new ArrayList<>();
            for (NativeAd.Image image : images) {
                gamImages.add(new GamNativeAdMapper.NativeImage(image));
            }

            nativeAd.setImages(gamImages);
        }

        if (ad.getStarRating() != null) {
            nativeAd.setStarRating(ad.getStarRating());
        }

        if (ad.getStore() != null) {
            nativeAd.setStore(ad.getStore());
        }

        if (ad.getAdvertiser() != null) {
            nativeAd.setAdvertiser(ad.getAdvertiser());
        }

        if (ad.getPrice() != null) {
            nativeAd.setPrice(ad.getPrice());
        }

        // The AdChoices view is built with the mediation configuration's context and kept on the
        // mapper so that trackViews can attach it later.
        nativeAd.adChoicesView = new AdChoicesView(nativeAd.configuration.getContext());
        nativeAd.setAdChoicesContent(nativeAd.adChoicesView);
        nativeAd.setOverrideClickHandling(true);
        // The ad is stored before onSuccess so that the mapper is complete when it is handed over;
        // trackViews binds its NativeAdView to this field.
        nativeAd.nativeAd = ad;
        // GamNativeAdListener forwards clicks, impressions and opens through this returned
        // callback; any of those events arriving before this line are dropped.
        nativeAd.callback = nativeAd.loadCallback.onSuccess(nativeAd);
    }
}
