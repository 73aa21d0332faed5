package io.bidmachine;


import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import location.LocationFinder;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;
import weather2.GeoRequestParams;

/**
 * One adapter serves several callback interfaces. Each callback casts target to the type it
 * expects, so an instance works only for the callback matching its target; any other call throws
 * ClassCastException.
 */
public final class ActionAdapter implements LocationFinder.LocationCallback, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;
    // Kept from the merged form; the remaining callbacks ignore it.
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
        activity.presenterHolder.getPresenter().showBanner(schedule);
    }

    // execute (protobuf session data, BidMachine privacy sheet) and invoke (media3 player event) were
    // SDK internals that no app code creates.
}
