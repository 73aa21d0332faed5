package io.bidmachine;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.bidmachine.ads.networks.mraid.MraidUtils;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.rendering.model.PrivacySheetParams;

import location.LocationFinder;
import app.core3.Logger2;
import view.news.NewsMainView;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;
import weather2.GeoRequestParams;

/**
 * One adapter serves several callback interfaces. Each callback casts target to the type it
 * expects, so an instance works only for the callback matching its target; any other call throws
 * ClassCastException.
 */
public final class ActionAdapter implements Executable, ListenerSet.Event, LocationFinder.LocationCallback, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;
    // Selects which action execute() performs on the target.
    public final int mode;

    public ActionAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        ((UsbFlashDiskWebViewActivity) target).webView.reload();
    }

    @Override
    public final void onLocation(GeoRequestParams schedule) {
        // Target must be a BrowserMainActivity whose delegate holds a NewsMainView.
        BrowserMainActivity activity = (BrowserMainActivity) target;
        Logger2 logger = BrowserMainActivity.LOG;
        ((NewsMainView) activity.delegate.get()).showBanner(schedule);
    }

    @Override
    public final void execute(Object input) {
        // Mode 0 appends the input to a session context builder. Every other mode value opens the
        // privacy sheet.
        switch (mode) {
            case 0:
                ((Session.Context.Builder) target).addData((ContextualData.Builder) input);
                return;
            default:
                MraidUtils.showPrivacySheet((PrivacySheetParams) target, (Context) input);
                return;
        }
    }

    @Override
    public final void invoke(Object input) {
        SimpleBasePlayer.t((SimpleBasePlayer.State) target, (Player.Listener) input);
    }
}
