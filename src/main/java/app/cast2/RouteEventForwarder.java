package app.cast2;

import castcore.CallbackHolder;
import app.cast.api.RouteEventListener;
import androidx.mediarouter.media.MediaRouter;

/**
 * Each event wraps the route in a new CastDeviceImpl, so separate events never share a device
 * object.
 */
public final class RouteEventForwarder implements RouteEventListener {
    public final CallbackHolder callback;

    public RouteEventForwarder(CallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void onRouteAdded(Object info) {
        CastDeviceImpl device = new CastDeviceImpl((MediaRouter.RouteInfo) info);
        callback.onDeviceAdded(device);
    }

    @Override
    public final void onRouteRemoved(Object info) {
        CastDeviceImpl device = new CastDeviceImpl((MediaRouter.RouteInfo) info);
        callback.onDeviceRemoved(device);
    }
}
