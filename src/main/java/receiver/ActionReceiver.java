/*
 * Declares a broadcast receiver whose onReceive body is empty, so any intent delivered to it
 * produces no effect here.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ActionReceiver extends BroadcastReceiver {
    public static final int NO_ACTION = 0;
    public ActionReceiver() {}

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
