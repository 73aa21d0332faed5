/*
 * A Runnable whose only work is calling the static P4.c().
 */
package app.dispatch2;

import com.inmobi.media.P4;

public final class P4CallRunnable implements Runnable {
    @Override
    public void run() {
        P4.c();
    }
}
