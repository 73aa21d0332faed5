package app.dispatch2;

import com.inmobi.media.f2_2;

/**
 * 无参 f2.a 包装 Runnable。
 */
public final class InvokeF2ARunnable implements Runnable {

    /**
     * Holds no state, so one instance can be posted repeatedly.
     */
    public InvokeF2ARunnable() {
    }

    /**
     * 调用 {@code f2_2.a()}。
     */
    @Override
    public final void run() {
        f2_2.a();
    }
}
