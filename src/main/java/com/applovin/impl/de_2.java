package com.applovin.impl;

import android.content.Intent;

import app.tracking.BaseTrackHandler;

import errors.WeatherException;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;

import weather.WeatherListener;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class de_2 implements Runnable {
    public final int a;
    public final Object b;

    public de_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3: {
                // The tracker is ready: events queued before that are sent in order, then new ones
                // go straight out.
                BaseTrackHandler handler = (BaseTrackHandler) this.b;
                synchronized (handler) {
                    handler.initialized.set(true);
                    for (Object event : handler.pendingEvents) {
                        BaseTrackHandler.TrackEvent trackEvent = (BaseTrackHandler.TrackEvent) event;
                        handler.sendEvent(trackEvent.name, trackEvent.params);
                    }
                    handler.pendingEvents.clear();
                }
                return;
            }
            case 4:
                ((WeatherListener) this.b).onWeatherFailed(new WeatherException("response body is null"));
                return;
            case 5: {
                // The order is saved; the add button goes on to the shortcut market.
                WebSortActivity activity = (WebSortActivity) this.b;
                activity.startActivity(new Intent(activity, WebMarketActivity.class));
                return;
            }
            default: {
                // After the safe result has shown for a moment, the task result page follows,
                // with an interstitial first where one is allowed.
                AntivirusAppsActivity activity = (AntivirusAppsActivity) this.b;
                activity.showInterstitialThen(activity::onResumeAfterAd);
            }
        }
    }
}
