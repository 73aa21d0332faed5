package toggles;

import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import licenseapi.LicenseConfig;

/**
 * The licence debug screen's switch: stores the "always check downgrade" setting it shows.
 */
public final class DebugToggleListener implements ToggleListItem.ToggleButtonClickListener {
    public final LicenseDebugActivity activity;

    public DebugToggleListener(LicenseDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggleButtonSwitched(int id, boolean isOn) {
        if (id == 2) {
            // The same key the screen reads the switch from.
            LicenseConfig.config.setBoolean(activity, "always_check_license_when_enter_main_ui ", isOn);
        }
    }
}
