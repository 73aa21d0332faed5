/*
 * Runnable without state whose run makes a single static call, u2_2.a.
 */
package app.dispatch2;

public final class InitTask implements Runnable {

    @Override
    public final void run() {
        com.inmobi.media.u2_2.a();
    }
}
