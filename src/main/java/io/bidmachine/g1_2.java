package io.bidmachine;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import location.LocationFinder;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;
import weather2.GeoRequestParams;

/**
 * The app's location and pull-to-refresh callbacks merged into one class; the type says which
 * one runs.
 */
public final class g1_2 implements LocationFinder.LocationCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int type;

    public g1_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onLocation(GeoRequestParams geoRequestParams) {
        switch (type) {
            case 3: {
                // The main screen asked for the location to fetch today's weather for it; the
                // activity may be gone by the time the location arrives.
                BrowserMainActivity activity = (BrowserMainActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.presenterHolder.getPresenter().showBanner(geoRequestParams);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }

    @Override
    public void onRefresh() {
        switch (type) {
            case 4: {
                // Pulling down reloads the USB flash disk page.
                UsbFlashDiskWebViewActivity activity = (UsbFlashDiskWebViewActivity) target;
                if (activity.webView != null) {
                    activity.webView.reload();
                }
                activity.swipeRefreshLayout.setRefreshing(false);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
