package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import app.config.Config;
import app.core3.Logger2;
import app.dispatch2.UiActionTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import network.NetworkUtils;
import weather2.GeoRequestParams;

/**
 * <p>This class obtains the device location. A LocationListener is registered for the GPS
 * provider and, when allowed, for the Network provider.</p>
 *
 * <p>The procedure is stopped when a provider returned a result or if the timer expires.</p>
 */
public final class LocationFinder {

    public static final Logger2 LOG = Logger2.forClass(LocationFinder.class);

    public final ArrayList<LocationListener> listeners = new ArrayList<>();
    public WeakReference<Context> contextRef = null;
    public LocationCallback callback = null;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Timer timeoutTimer = null;

    public LocationFinder(LifecycleOwner owner) {
        var lc = owner.getLifecycle();
        lc.addObserver(new LocationLifecycleObserver(this));
    }

    public static boolean isBetterLocation(
        Location newGeoRequestParams,
        Location currentBestGeoRequestParams
    ) {

        if (currentBestGeoRequestParams == null) {
            return true;// A new location is always better than no location
        }
        if (newGeoRequestParams == null) {
            return false;// No location is never better than an existing location
        }

        // Check whether the new location fix is newer or older
        final long timeDelta = newGeoRequestParams.getTime() - currentBestGeoRequestParams.getTime();

        // If it's been more than two minutes since the current location, use the new location
        final boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;

        // If the new location is more than two minutes older, it must be worse
        final boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;

        // Check whether the new location fix is more or less accurate
        final boolean newerGeoRequestParams = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }
        final int accuracyDelta = (int) (newGeoRequestParams.getAccuracy() - currentBestGeoRequestParams.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        // Whether the new location is more than 200 less accurate
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        final String newProvider = newGeoRequestParams.getProvider();
        final String currentProvider = currentBestGeoRequestParams.getProvider();
        final boolean isFromSameProvider = newProvider == null ? currentProvider == null : newProvider.equals(currentProvider);

        // Determine location quality using a combination of timeliness and accuracy
        return (isMoreAccurate || (newerGeoRequestParams && !isLessAccurate) || (newerGeoRequestParams && !isSignificantlyLessAccurate && isFromSameProvider));
    }

    public final void requestLocation(Context context, LocationCallback callback) {

        LOG.debug("retrieveLocation");

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        this.contextRef = new WeakReference<>(context);
        this.callback = callback;

        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }

        handler.removeCallbacksAndMessages(null);

        this.timeoutTimer = new Timer();
        // Triggers initialization of Config
        Logger2 configLog = Config.LOG;
        this.timeoutTimer.schedule(new TimerTask() {
            public final void run() {
                if (contextRef.get() == null || LocationFinder.this.callback == null) {
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                handler.post(new UiActionTask(3, LocationFinder.this, context));
            }
        }, Config.BootConfig.instance.settings.locationSettings.timeoutMillis);

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            LOG.debug("Retrieving location by GPS provider");
            LocationListener gpsListener = new LocationUpdateListener(this, callback, locationManager);
            listeners.add(gpsListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }

        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (networkEnabled && NetworkUtils.isNetworkAvailable(context)) {
            LOG.debug("Retrieving location by network provider");
            LocationListener networkListener = new LocationUpdateListener(this, callback, locationManager);
            listeners.add(networkListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        }

    }

    public interface LocationCallback {
        void onLocation(GeoRequestParams geoRequestParams);
    }

}
