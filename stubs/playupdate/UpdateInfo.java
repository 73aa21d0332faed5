// Stand-in for Play in-app update info: there is no Play store here, so no update is ever available.
package playupdate;

import android.app.PendingIntent;

public final class UpdateInfo {
    /** Play's UPDATE_NOT_AVAILABLE; 2 would mean an update is available. */
    public static final int UPDATE_NOT_AVAILABLE = 1;

    public final int availableVersionCode;
    public final int updateAvailability;
    public final int installStatus;

    public UpdateInfo(int availableVersionCode, int updateAvailability, int installStatus) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    /** The intent that starts an update flow of that type; none is allowed without a store. */
    public PendingIntent intentFor(UpdateOptions options) {
        return null;
    }
}
