/*
 * Bridges one stored target to many callback interfaces. Every method casts the target to the type
 * its callback needs and forwards to it, so an instance works only for the callback it was created
 * for; any other call throws ClassCastException. The handlers cover pull-to-refresh, an activity
 * result, logging of a game removal, audio attribute changes, break-in alerts and a license
 * refresh.
 */
package app.media3;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.applock.contract.BreakInAlertsView;
import app.applock.ui.BreakInAfterUnlockAdapter;
import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.function.ThrowingConsumer;
import app.launcher.LaunchableApp;

import browser.home.HomeView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.ListenerSet;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import org.greenrobot.eventbus.EventBus;

import news.feed.EventSink;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.lazy.LazyValue;

import mvp.ActivityContext;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;

import tasks.RemoveGamesTask;

import upgrade.UpgradePresenter;

public final class ForwardingCallback implements ListenerSet.Event, TitleBar.ButtonClickListener, LazyValue, Executable,
        androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, ThrowingConsumer, RemoveGamesTask.RemoveGamesCallback {
    /**
     * Untyped so that one class can serve every callback; each method decides its real type.
     */
    public final Object target;

    public ForwardingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        HomeView homeView = (HomeView) this.target;
        EventSink.LoadState status = homeView.hotNewsLoader.state;
        EventSink.LoadState loading = EventSink.LoadState.Loading;
        // If hot news is already loading, the spinner is stopped at once instead of asking for a
        // second refresh; otherwise refresh_hot_news is posted on the default event bus.
        if (status == loading) {
            homeView.refreshLayout.setRefreshing(false);
        } else {
            EventBus.getDefault().post("refresh_hot_news");
        }
    }

    @Override
    public Object get() {
        return io.bidmachine.c_2.d_2.c((io.bidmachine.c_2) this.target);
    }

    @Override
    public void execute(Object obj) {
        io.bidmachine.h1_2.c((ContextualData.ImpressionData.Builder) this.target, obj);
    }

    @Override
    public void onActivityResult(Object obj) {
        BrowserMainActivity browserMainActivity = (BrowserMainActivity) this.target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        int resultCode = result.getResultCode();
        // Only result code 2426387 triggers the default-browser request; any other result,
        // including a cancel, is ignored.
        if (resultCode == 2426387) {
            browserMainActivity.requestDefaultBrowser("back_from_AppSettings");
        }
    }

    @Override
    public void onRemoveComplete() {
        LaunchableApp launchableApp = (LaunchableApp) this.target;
        // Debug-logs the package name of the removed app.
        String message = "==> onRemoveComplete " + launchableApp.packageName;
        SelmeMexAnimActivity.LOG.debug(message);
    }

    /**
     * The player's listener set calls this once per listener, and each receives the same stored
     * attributes.
     */
    @Override
    public void invoke(Object obj) {
        AudioAttributes attributes = (AudioAttributes) this.target;
        ((Player.Listener) obj).onAudioAttributesChanged(attributes);
    }

    @Override
    public void accept(Object obj) {
        BasePresenter presenter = (BreakInAlertsAfterUnlockPresenter) this.target;
        BreakInAfterUnlockAdapter.AlertData alertData = (BreakInAfterUnlockAdapter.AlertData) obj;
        BreakInAlertsView view = (BreakInAlertsView) presenter.view;
        // A null view means no view is attached, and the alerts are then dropped.
        if (view != null) {
            view.showAlerts(alertData);
        }
    }

    @Override
    public void onClick(View view) {
        // Asks the activity's presenter, cast to UpgradePresenter, to refresh the license, passing
        // true.
        ActivityContext activity = (DemoLicenseUpgradeActivity) this.target;
        Logger2 logger2 = DemoLicenseUpgradeActivity.LOG;
        ((UpgradePresenter) activity.presenterDelegate.getPresenter()).refreshLicense(true);
    }
}
