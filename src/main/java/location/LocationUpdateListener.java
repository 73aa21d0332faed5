/*
 * Receives location updates for a LocationFinder and ends its search on the first fix. The
 * coordinates are passed to the callback, then the finder's timeout and queued messages are
 * cancelled and all of its listeners are unregistered. The provider status methods do nothing.
 */
package location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;

import weather2.GeoRequestParams;

public final class LocationUpdateListener implements LocationListener {
    public final LocationFinder.LocationCallback callback;
    public final LocationManager locationManager;
    public final LocationFinder finder;

    public LocationUpdateListener(LocationFinder finder, LocationFinder.LocationCallback callback,
                                  LocationManager locationManager) {

        this.finder = finder;
        this.callback = callback;
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location updatedLocation) {

        LocationFinder.LOG.debug("Location updated: " + updatedLocation);

        // when a new location arrives, give it to the callback
        GeoRequestParams geoRequestParams = new GeoRequestParams(
                "" +
                        updatedLocation.getLongitude(),
                "" + updatedLocation.getLatitude());
        // The callback runs before clean-up, and cancelling the timer afterwards stops the timeout
        // task from posting to the handler later.
        callback.onLocation(geoRequestParams);

        // finalize the location finding procedure and clean up
        LocationFinder store = finder;
        if (store.timeoutTimer != null) {
            store.timeoutTimer.cancel();
            store.timeoutTimer = null;
        }

        // Clears anything the timeout already posted that has not yet run.
        store.handler.removeCallbacksAndMessages(null);

        ArrayList<LocationListener> listeners = store.listeners;
        // Unregisters every provider's listener, this one included, through this listener's
        // manager. Clearing the list after the loop keeps the iteration free of concurrent
        // modification.
        for (LocationListener listener : listeners) {
            locationManager.removeUpdates(listener);
        }
        listeners.clear();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
