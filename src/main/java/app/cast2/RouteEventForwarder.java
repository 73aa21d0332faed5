package app.cast2;

import app.cast.RouteCallback;
import app.cast.api.CallbackHolder;
import app.cast.api.RouteEventListener;
import app.router.c0_2;

/**
 * Each event wraps the route in a new CastDeviceImpl, so separate events never share a device
 * object. The held callback must be a RouteCallback or the casts throw.
 */
public final class RouteEventForwarder implements RouteEventListener {
    public final CallbackHolder callback;

    public RouteEventForwarder(RouteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onRouteAdded(Object info) {
        CastDeviceImpl device = new CastDeviceImpl((c0_2.g_2) info);
        ((RouteCallback) callback).onRouteAdded(device);
    }

    @Override
    public final void onRouteRemoved(Object info) {
        CastDeviceImpl device = new CastDeviceImpl((c0_2.g_2) info);
        ((RouteCallback) callback).onRouteRemoved(device);
    }
}
