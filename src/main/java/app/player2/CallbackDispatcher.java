/*
 * Routes four kinds of callback through one object that holds a single untyped target. Each
 * callback casts that target to the type it expects, so an instance must only be registered for
 * callbacks that match its target, or the cast throws ClassCastException. Page-load results are
 * wrapped in a PageLoadTask and posted to the news presenter's handler. Settings item clicks open
 * a screen or dialog. A permission answer reaches the speed-test view. Any fragment result resets
 * the cast player's listener state.
 */
package app.player2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.click.ThinkItemView;
import news.feed.NewsSignatureHelper;
import pageload.PageLoadTask;
import permission.PermissionRequester;
import app.cast.control.VideoPlayerPresenter;
import app.ratedialog.RateStarsDialogFragment;

import java.util.List;

import contract.PrepareNetworkSpeedTestView;

import ora.browser.common.ui.activity.AboutActivity;
import ora.browser.webbrowser.ui.presenter.NewsShowPresenter;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;

public final class CallbackDispatcher
        implements ThinkItemView.OnItemClickListener,
        NewsSignatureHelper.PageLoadListener,
        FragmentResultListener,
        PermissionRequester.PermissionRequestCallback {

    /**
     * Shared by every callback; its real type decides which callbacks may be wired to this
     * instance.
     */
    public final Object target;

    public CallbackDispatcher(Object target){
        this.target = target;
    }

    @Override
    public void onPageLoaded(long taskId, List items, boolean isFinal, boolean isError) {
        NewsShowPresenter target = (NewsShowPresenter) this.target;
        // The task captures every argument, so the handler can run it later without reading this
        // callback's state.
        PageLoadTask task = new PageLoadTask(taskId, items, target, isFinal, isError);
        // Posting runs the task on the handler's looper thread instead of inside the loader's
        // callback.
        target.handler.post(task);
    }
    @Override
    public void onItemClick(int position, int itemId) {
        SettingsActivity activity = (SettingsActivity) target;
        // Ids run from 258 to 267; any id without a case, such as 265, falls to default and does
        // nothing.
        switch (itemId) {
            case 258:
                // Each screen is opened with an explicit intent whose context is the settings
                // activity itself.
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
                // The tag passed to show lets the fragment be found again by name.
                SettingsActivity.TemperatureUnitDialogFragment fragment = new SettingsActivity.TemperatureUnitDialogFragment();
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

    // updateRefreshRate (ExoPlayer's video frame release helper) and execute (a BidMachine protobuf session
    // builder) were the SDKs' own and no app code creates them.

    @Override
    public void onPermissionResult(boolean granted) {
        // The target must be a PrepareNetworkSpeedTestPresenter whose view field holds a
        // PrepareNetworkSpeedTestView.
        PrepareNetworkSpeedTestView view =
                (PrepareNetworkSpeedTestView) ((PrepareNetworkSpeedTestPresenter) target).view;
        // The view may be gone; the answer is then dropped instead of throwing.
        if (view != null) {
            view.onReadyResult(granted);
        }
    }
    /**
     * Neither the result key nor the bundle is read, so every delivered result triggers the same
     * reset.
     */
    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        // "Detect again" in the cast player's failure dialog: the player core looks for devices once more.
        ((VideoPlayerPresenter) target).playerListener.clearState();
    }

    // invoke (a media3 track-change event) was the SDK's own and no app code creates it.
}
