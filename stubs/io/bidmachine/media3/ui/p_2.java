// Stand-in for a BidMachine player-UI internal: no ad video is ever shown, so its controls do nothing.
package io.bidmachine.media3.ui;

import android.view.View;

public final class p_2 {
    public static void i(p_2 controls) {
    }

    public static void k(p_2 controls, View view) {
    }
}
