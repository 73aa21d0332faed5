package app.player2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;

import androidx.fragment.app.FragmentResultListener;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.sdk.Session;
import app.ui.click.ThinkItemView;
import logging.VideoLogger;
import news.feed.NewsSignatureHelper;
import pageload.PageLoadTask;
import permission.PermissionRequester;
import app.cast.control.VideoPlayerPresenter;
import app.ratedialog.RateStarsDialogFragment;
import speedtest.NetworkSpeedTestListener;

import java.util.List;

import ora.browser.common.ui.activity.AboutActivity;
import ora.browser.common.ui.activity.AppSettingsActivity;
import ora.browser.webbrowser.ui.presenter.NewsShowPresenter;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;

/**
 * One adapter for several unrelated callback interfaces. Each method casts target to the type it
 * expects, so the wrong target throws ClassCastException on the first call.
 */
public final class CallbackDispatcher
        implements CastImageController.DisplayHelper.Listener,
        Executable,
        ListenerSet.Event,
        ThinkItemView.OnItemClickListener,
        NewsSignatureHelper.PageLoadListener,
        FragmentResultListener,
        PermissionRequester.PermissionRequestCallback {

    /**
     * Set once in the constructor; its runtime type decides which of the methods below may be
     * called.
     */
    public final Object target;

    public CallbackDispatcher(Object target){
        this.target = target;
    }

    @Override
    public void onPageLoaded(long taskId, List items, boolean isFinal, boolean isError) {
        NewsShowPresenter target = (NewsShowPresenter) this.target;
        PageLoadTask task = new PageLoadTask(taskId, items, target, isFinal, isError);
        // The result is posted to the presenter's handler rather than handled here, so it runs on
        // that handler's thread in posting order.
        target.handler.post(task);
    }
    @Override
    public void onItemClick(int position, int itemId) {
        AppSettingsActivity activity = (AppSettingsActivity) target;
        int counter = AppSettingsActivity.counter;
        // Any item id not listed here, such as 265, reaches the default and does nothing.
        switch (itemId) {
            case 258:
                Intent intent = new Intent(activity, WebBrowserSettingsActivity.class);
                activity.startActivity(intent);
                break;
            case 259:
                Intent notificationSettingIntent = new Intent(activity, NotificationSettingActivity.class);
                activity.startActivity(notificationSettingIntent);
                break;

            case 260:
                Intent antivirusSettingsIntent = new Intent(activity, AntivirusSettingsActivity.class);
                activity.startActivity(antivirusSettingsIntent);
                break;
            case 261:
                Intent launchFunctionIntent = new Intent(activity, WidgetFunctionActivity.class);
                activity.startActivity(launchFunctionIntent);
                break;
            case 262:
                Intent chooseLanguageIntent = new Intent(activity, ChooseLanguageActivity.class);
                activity.startActivity(chooseLanguageIntent);
                break;
            case 263:
                AppSettingsActivity.TemperatureUnitDialogFragment fragment = new AppSettingsActivity.TemperatureUnitDialogFragment();
                fragment.show(activity, "TemperatureUnitDialogFragment");
                break;
            case 264:
                RateStarsDialogFragment dialogFragment = new RateStarsDialogFragment();
                dialogFragment.show(activity, "RateStarsDialogFragment");
                break;
            case 266:
                Intent aboutAppIntent = new Intent(activity, AboutActivity.class);
                activity.startActivity(aboutAppIntent);
                break;
            case 267:
                Intent developerIntent = new Intent(activity, DeveloperActivity.class);
                activity.startActivity(developerIntent);
                break;
            default:
                break;
        }
    }

    public void updateRefreshRate(Display display) {
        long defaultDisplayRefreshRateNs;
        CastImageController castImageController = (CastImageController) target;
        if (display != null) {
            // Frame period in nanoseconds; for example, a 60 Hz display gives 1E9 / 60 =
            // 16,666,666 ns.
            defaultDisplayRefreshRateNs = (long) (1E9d / display.getRefreshRate());
            castImageController.frameDuration = defaultDisplayRefreshRateNs;
            // Tolerance is 80% of the period, multiplied before dividing to keep integer
            // precision: 16,666,666 * 80 / 100 = 13,333,332 ns.
            castImageController.frameDurationTolerance = (defaultDisplayRefreshRateNs * 80) / 100;
        } else {
            VideoLogger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields get Long.MIN_VALUE + 1 instead of a computed
            // duration.
            castImageController.frameDuration = -9223372036854775807L;
            castImageController.frameDurationTolerance = -9223372036854775807L;
        }
    }

    @Override
    public final void execute(Object obj) {
        ((Session.Builder) target).setContext((Session.Context.Builder) obj);
    }

    @Override
    public void setNetworkSpeedRunning(boolean isRunning) {
        NetworkSpeedTestListener networkSpeedTestListener =
                (NetworkSpeedTestListener) ((PrepareNetworkSpeedTestPresenter) target).listener;
        // The listener may be null; the running state is then dropped instead of throwing.
        if (networkSpeedTestListener != null) {
            networkSpeedTestListener.setRunning(isRunning);
        }
    }
    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        ((VideoPlayerPresenter) target).playerListener.updateState();
    }

    @Override
    public final void invoke(Object obj) {
        SimpleBasePlayer.h((Tracks) target, (Player.Listener) obj);
    }
}
