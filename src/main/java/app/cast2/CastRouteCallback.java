/*
 * MediaRouter callback that logs route events and passes route changes on to a RouteEventListener
 * as device adds.
 */
package app.cast2;

import app.cast.api.RouteEventListener;
import androidx.mediarouter.media.MediaRouter;

public final class CastRouteCallback extends MediaRouter.Callback {
    public final RouteEventListener forwarder;

    public CastRouteCallback(RouteEventForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
        GoogleCastController.LOG.log("==============> GoogleCastController > onRouteAdded > ");
    }

    @Override
    public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        super.onRouteChanged(router, info);
        // Each change is reported as an add, so the listener can get the same route several times,
        // each time wrapped in a new device object.
        forwarder.onRouteAdded(info);
        String message = "==============> GoogleCastController > onRouteChanged > state: " + info.getConnectionState();
        GoogleCastController.LOG.log(message);
    }

    @Override
    public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
        super.onRouteRemoved(router, info);
        GoogleCastController.LOG.log("==============> GoogleCastController > onRouteRemoved > ");
    }
}
