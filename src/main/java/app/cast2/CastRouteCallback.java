package app.cast2;

import app.cast.api.RouteEventListener;
import app.router.c0_2;

/**
 * Adapts router callbacks to a RouteEventListener. Only route changes reach the listener;
 * additions and removals are just logged.
 */
public final class CastRouteCallback extends c0_2.a_2 {
    public final RouteEventListener forwarder;

    public CastRouteCallback(RouteEventForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void onRouteAdded(c0_2 router, c0_2.g_2 info) {
        GoogleCastController.LOG.log("==============> GoogleCastController > onRouteAdded > ");
    }

    @Override
    public final void onRouteChanged(c0_2 router, c0_2.g_2 info) {
        super.onRouteChanged(router, info);
        forwarder.onRouteRemoved(info);
        String message = "==============> GoogleCastController > onRouteChanged > state: " + info.i;
        GoogleCastController.LOG.log(message);
    }

    @Override
    public final void onRouteRemoved(c0_2 router, c0_2.g_2 info) {
        super.onRouteRemoved(router, info);
        GoogleCastController.LOG.log("==============> GoogleCastController > onRouteRemoved > ");
    }
}
