/*
 * A VolumeProvider built with a control id. VolumeProviderHolder creates it on API 30 and later,
 * and it forwards each adjustment direction and absolute volume request back to that holder.
 */
package media.session;

import android.media.VolumeProvider;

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
		// The holder's owner (a media router's session) applies the change.
		this.owner.onAdjustVolume(direction);
	}

	@Override
	public void onSetVolumeTo(int volume) {
		this.owner.onSetVolumeTo(volume);
	}
}
