/*
 * Stops a LocationFinder's pending work when its lifecycle owner is destroyed: the timeout timer,
 * queued main-thread messages and every registered listener. It then drops the context and
 * callback so nothing is delivered afterwards.
 */
package location;

import android.location.LocationListener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LocationLifecycleObserver implements LifecycleEventObserver {
  public final LocationFinder owner;

  public LocationLifecycleObserver(LocationFinder owner) {
    this.owner = owner;
  }

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    var occurred = Lifecycle.Event.ON_DESTROY == event;
    LocationFinder store = owner;
    if (occurred) {
      if (store.timeoutTimer != null) {
        store.timeoutTimer.cancel();
        store.timeoutTimer = null;
      }
      store.handler.removeCallbacksAndMessages(null);
      // Each entry is cast to reach the manager it registered with. The list is cleared only after
      // the loop ends.
      for (LocationListener listener : store.listeners) {
        ((LocationUpdateListener) listener).locationManager.removeUpdates(listener);
      }
      store.listeners.clear();
      store.contextRef = null;
      store.callback = null;
    } else {
      store.getClass();
    }
  }
}
