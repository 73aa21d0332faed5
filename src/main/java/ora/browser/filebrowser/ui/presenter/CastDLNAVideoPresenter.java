/*
 * Keeps a DLNA video screen open only while its Wi-Fi network stays the same. On start it finishes
 * the view at once if the network monitor reports an SSID change. Otherwise it subscribes to the
 * EventBus until stop and finishes the view on any WifiNetworkChangedEvent.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core3.Logger2;
import contract.CastDLNAVideoView;
import castevent.WifiNetworkChangedEvent;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.cast.control.WifiNetworkMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastDLNAVideoPresenter extends BasePresenter {
    public static final Logger2 log = new Logger2("CastDLNAVideoPresenter");

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewDetached() {
        // Drops every callback and message still queued on the main-thread handler, so nothing
        // posted earlier runs against a detached view.
        handler.removeCallbacksAndMessages(null);
        CastDLNAVideoView dlnaVideoView = (CastDLNAVideoView) view;
    }

    @Override
    public final void onStartHook() {
        log.debug("==> onStart");

        CastDLNAVideoView dlnaVideoView = (CastDLNAVideoView) view;
        if (dlnaVideoView != null) {
            Context context = dlnaVideoView.getContext();
            if (context != null) {
                final WifiNetworkMonitor instance = WifiNetworkMonitor.getInstance(context);
                if (instance.ssidChanged) {
                    log.debug("finish due to ssid change");
                    dlnaVideoView.finish();
                    // Returning here leaves the presenter unsubscribed, so no Wi-Fi events reach a
                    // screen that is already closing.
                    return;
                }
            }
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        CastDLNAVideoView dlnaVideoView = (CastDLNAVideoView) baseView;
    }

    /**
     * Delivered on the main thread. The event's content is ignored, so any reported network change
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiNetworkChangedEvent wifiNetworkChangedEvent) {
        log.debug("==> WifiNetworkChangedEvent");
        CastDLNAVideoView dlnaVideoView = (CastDLNAVideoView) view;
        if (dlnaVideoView == null)
            return;

        dlnaVideoView.finish();
    }
}
