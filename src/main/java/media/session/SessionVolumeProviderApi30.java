package media.session;

import android.media.VolumeProvider;

import app.router.AdjustVolumeTask;
import app.router.RouterState;
import app.router.SetVolumeTask;

/**
 * Used from API 30, where the VolumeProvider constructor accepts a control id.
 */
public final class SessionVolumeProviderApi30 extends VolumeProvider {

	public final VolumeProviderHolder owner;

	public SessionVolumeProviderApi30(
			VolumeProviderHolder routerState,
			int volumeControl,
			int maxVolume,
			int currentVolume,
			String controlId) {

		super(volumeControl, maxVolume, currentVolume, controlId);
		this.owner = routerState;
	}

	@Override
	public void onAdjustVolume(int direction) {
		final RouterState routerState = (RouterState) this.owner;
		// The owner must be a RouterState or the cast throws. The change runs later on the
		// router's handler, not on the caller's thread.
		routerState.record.router.handler.post(new AdjustVolumeTask(routerState, direction));
	}

	@Override
	public void onSetVolumeTo(int volume) {
		final RouterState routerState = (RouterState) this.owner;
		routerState.record.router.handler.post(new SetVolumeTask(routerState, volume));
	}
}
