package app.dispatch2;

import com.inmobi.media.ud_2;

/**
 * 无参 ud.b 包装 Runnable。
 */
public final class InvokeUdBRunnable implements Runnable {

    /**
     * Holds no state, so one instance can be posted repeatedly.
     */
    public InvokeUdBRunnable() {
    }

    /**
     * 调用 {@code ud_2.b()}。
     */
    @Override
    public final void run() {
        ud_2.b();
    }
}
