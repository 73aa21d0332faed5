/*
 * Runnable that stores a target, an argument, an extra value and an action code; run sends two
 * strings to D5.b for code 0, and an impression listener with its data to d5_2.b for any other
 * code.
 */
package app.dispatch2;

import com.inmobi.media.D5;
import com.ironsource.d5_2;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public final class ImpressionTask implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Action is the last parameter here, as in AdCallbackTask.
     */
    public ImpressionTask(Object target, Object argument, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                D5.b((D5) target, (String) argument, (String) extra);
                return;
            default:
                d5_2.b((d5_2) target, (ImpressionDataListener) argument, (ImpressionData) extra);
                return;
        }
    }
}
