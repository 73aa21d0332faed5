package media.session;

import android.media.VolumeProvider;

import app.router.AdjustVolumeTask;
import app.router.RouterState;
import app.router.SetVolumeTask;

/**
 * Used below API 30, with no control id. It otherwise matches SessionVolumeProviderApi30.
 */
public final class SessionVolumeProviderLegacy extends VolumeProvider {

	public final VolumeProviderHolder owner;

	public SessionVolumeProviderLegacy(
			VolumeProviderHolder routerState,
			int volumeControl,
			int maxVolume,
			int currentVolume) {

		super(volumeControl, maxVolume, currentVolume);
		this.owner = routerState;
	}

	@Override
	public void onAdjustVolume(int direction) {
		final RouterState routerState = (RouterState) this.owner;
		// The owner is cast to RouterState, so any other holder subclass throws
		// ClassCastException. The task is posted to the router's handler.
		routerState.record.router.handler.post(new AdjustVolumeTask(routerState, direction));
	}

	@Override
	public void onSetVolumeTo(int volume) {
		final RouterState routerState = (RouterState) this.owner;
		routerState.record.router.handler.post(new SetVolumeTask(routerState, volume));
	}
}
