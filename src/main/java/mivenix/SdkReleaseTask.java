package mivenix;

import com.inmobi.sdk.InMobiSdk;

public final class SdkReleaseTask implements Runnable {
    public final int opcode;

    public SdkReleaseTask(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                InMobiSdk.b();
                return;
            default:
                // ironSource's own release step (xr_2.h) is the ad SDK's and no app code posts it.
                return;
        }
    }
}
