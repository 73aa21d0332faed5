package callbacks;

import java.util.ArrayList;

import app.cast.ThinkCastController;
import app.core3.AppContext;
import castcore.CastDevice;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;

/** Hands the player's device sheet the cast devices found so far, each time the list changes. */
public final class PermissionsItemClickListener implements ThinkCastController.DeviceListener {
    public final VideoPlayManagerImpl manager;

    public PermissionsItemClickListener(VideoPlayManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onDevicesChanged() {
        // Discovery reports on its own thread; the copy is taken there and shown on the main thread.
        ArrayList<CastDevice> devices = new ArrayList<>(manager.castController.devices);
        AppContext.runOnMainThread(() -> {
            if (!manager.released) {
                manager.setDeviceList(devices);
            }
        });
    }
}
