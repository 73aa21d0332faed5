/*
 * Runnable without state whose run makes a single static call, k3_2.O.
 */
package app.dispatch2;

import com.inmobi.media.k3_2;

public final class ReleaseTask implements Runnable {

    @Override
    public final void run() {
        k3_2.O();
    }
}
