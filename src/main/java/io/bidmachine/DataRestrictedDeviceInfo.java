/*
 * Builds the device fields of an ad request under the given data restrictions: the user agent is
 * withheld when device info may not be sent, and the IFA restriction is passed to the
 * advertising-ID lookup.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.models.DataRestrictions;

public final class DataRestrictedDeviceInfo implements io.bidmachine.models.DeviceInfo {
    private final DataRestrictions dataRestrictions;

    public DataRestrictedDeviceInfo(@NonNull DataRestrictions dataRestrictions) {
        this.dataRestrictions = dataRestrictions;
    }

    @Nullable
    @Override
    public String getHttpAgent(@NonNull android.content.Context context) {
        return dataRestrictions.canSendDeviceInfo() ? UserAgentManager.getUserAgent(context) : null;
    }

    @Nullable
    @Override
    public String getIfa(@NonNull android.content.Context context) {
        // The second argument is true exactly when the IFA may not be sent.
        return AdvertisingDataManager.getAdvertisingId(context, !dataRestrictions.canSendIfa());
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return AdvertisingDataManager.isLimitAdTrackingEnabled();
    }
}
