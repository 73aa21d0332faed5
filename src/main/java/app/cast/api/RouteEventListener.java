package app.cast.api;

/**
 * Hears Google Cast routes (MediaRouter.RouteInfo) appear or go, before they are wrapped as devices.
 */
public interface RouteEventListener {
    void onRouteAdded(Object info);

    void onRouteRemoved(Object info);
}
