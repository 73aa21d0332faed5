package mivenix;

import com.inmobi.sdk.InMobiSdk;
import com.ironsource.xr_2;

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
                xr_2.h();
                return;
        }
    }
}
