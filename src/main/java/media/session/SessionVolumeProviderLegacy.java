/*
 * A VolumeProvider without a control id. VolumeProviderHolder creates it below API 30, and it
 * forwards each adjustment direction and absolute volume request back to that holder.
 */
package media.session;

import android.media.VolumeProvider;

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
		// The holder's owner (a media router's session) applies the change.
		this.owner.onAdjustVolume(direction);
	}

	@Override
	public void onSetVolumeTo(int volume) {
		this.owner.onSetVolumeTo(volume);
	}
}
