/*
 * Runnable that stores a target, an argument, an extra value and an action code, then on run
 * passes the three values to one of two static calls chosen by the code.
 */
package app.dispatch2;

import com.inmobi.media.D5;
import com.ironsource.c7_2;
import com.ironsource.rj_2;
import com.ironsource.vg_2;

public final class AdCallbackTask implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Action is the last parameter here, unlike BatchActionTask, whose constructor takes it first.
     */
    public AdCallbackTask(Object target, Object argument, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Only 0 selects D5.a; any other code, not just 1, reaches c7_2.b with its casts.
        switch (action) {
            case 0:
                D5.a((D5) target, (String) argument, (String) extra);
                return;
            default:
                c7_2.b((c7_2) target, (rj_2) argument, (vg_2) extra);
                return;
        }
    }
}
