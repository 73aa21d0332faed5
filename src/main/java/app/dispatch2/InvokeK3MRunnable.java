package app.dispatch2;

import com.inmobi.media.k3_2;

/**
 * 无参 k3.M 包装 Runnable。
 */
public final class InvokeK3MRunnable implements Runnable {

    /**
     * Holds no state, so one instance can be posted repeatedly.
     */
    public InvokeK3MRunnable() {
    }

    /**
     * 调用 {@code k3_2.M()}。
     */
    @Override
    public final void run() {
        k3_2.M();
    }
}
