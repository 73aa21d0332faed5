package app.cast2;

import android.content.Context;

import java.util.Iterator;

import app.cast.RouteCallback;
import app.cast.api.DiscoveryProvider;
import app.router.c0_2;

public final class CastDiscoveryProvider implements DiscoveryProvider {
    @Override
    public final void start(Context context, RouteCallback callback) {
        GoogleCastController controller = GoogleCastController.getInstance(context);
        RouteEventForwarder forwarder = new RouteEventForwarder(callback);
        c0_2 router = controller.router;
        Iterator iterator = c0_2.f().iterator();

        // Report the routes already known that match the cast selector
        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            if (((c0_2.g_2) element).h(controller.selector)) {
                forwarder.onRouteRemoved((c0_2.g_2) element);
            }
        }

        router.a(controller.selector, controller.routeCallback = new CastRouteCallback(forwarder), 4);
    }

    @Override
    public final void stop() {
    }
}
