/*
 * Starts cast device discovery for one caller. It takes the shared GoogleCastController and
 * reports each route MediaRouter already knows that matches the controller's cast selector. It
 * then registers a CastRouteCallback, so later route changes reach the same caller through one
 * RouteEventForwarder.
 */
package app.cast2;

import android.content.Context;

import java.util.Iterator;

import castcore.CallbackHolder;
import castcore.DiscoveryProvider;
import androidx.mediarouter.media.MediaRouter;

public final class CastDiscoveryProvider implements DiscoveryProvider {
    @Override
    public final void startDiscovery(Context context, CallbackHolder callback) {
        GoogleCastController controller = GoogleCastController.getInstance(context);
        RouteEventForwarder forwarder = new RouteEventForwarder(callback);
        MediaRouter router = controller.router;
        Iterator iterator = router.getRoutes().iterator();

        // Report the routes already known that match the cast selector
        Object element;
        // Routes already known are reported before the callback is added, so a device present at
        // start reaches the caller even if it never changes.
        while (iterator.hasNext()) {
            element = iterator.next();
            if (((MediaRouter.RouteInfo) element).matchesSelector(controller.selector)) {
                forwarder.onRouteAdded((MediaRouter.RouteInfo) element);
            }
        }

        // Flag 4 is MediaRouter's CALLBACK_FLAG_REQUEST_DISCOVERY. The new callback is also stored
        // on the controller, replacing any earlier reference.
        router.addCallback(controller.selector, controller.routeCallback = new CastRouteCallback(forwarder), 4);
    }

    /**
     * Does nothing; the callback added by startDiscovery stays registered.
     */
    @Override
    public final void stopDiscovery() {
    }
}
