package media.session;

import android.media.VolumeProvider;
import android.os.Build;

public abstract class VolumeProviderHolder {
	public final int volumeControl;
	public final int maxVolume;
	public final String controlId;
	public int currentVolume;
	public VolumeProvider provider;

	public VolumeProviderHolder(int volumeControl, int maxVolume, int currentVolume, String controlId) {
		this.volumeControl = volumeControl;
		this.maxVolume = maxVolume;
		this.currentVolume = currentVolume;
		this.controlId = controlId;
	}

	public final VolumeProvider getVolumeProvider() {
		// Built once and cached, so later changes to currentVolume do not rebuild the provider.
		if (this.provider == null) {
			// Build.VERSION_CODES.R is API 30, the first level whose VolumeProvider constructor
			// takes a control id.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				provider = new SessionVolumeProviderApi30(this, volumeControl, maxVolume, currentVolume, controlId);
			} else {
				provider = new SessionVolumeProviderLegacy(this, volumeControl, maxVolume, currentVolume);
			}
		}

		return this.provider;
	}

	/** Asks for the volume to be set; the owner of the volume overrides it. */
	public void onSetVolumeTo(int volume) {
	}

	/** Asks for the volume to be raised or lowered by direction; the owner of the volume overrides it. */
	public void onAdjustVolume(int direction) {
	}

	public static final class LegacyVolumeCompat {
		public static void applyVolume(VolumeProvider provider, int volume) {
			// Sets the volume value this provider reports.
			provider.setCurrentVolume(volume);
		}
	}
}
