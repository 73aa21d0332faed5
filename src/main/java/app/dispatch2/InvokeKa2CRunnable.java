package app.dispatch2;

import com.inmobi.media.ka_2;

/**
 * 无参 ka2.c 包装 Runnable。
 */
public final class InvokeKa2CRunnable implements Runnable {

    /**
     * Holds no state, so one instance can be posted repeatedly.
     */
    public InvokeKa2CRunnable() {
    }

    /**
     * 调用 {@code ka_2.c()}。
     */
    @Override
    public final void run() {
        ka_2.c();
    }
}
