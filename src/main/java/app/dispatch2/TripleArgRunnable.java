package app.dispatch2;

import android.app.Activity;
import android.os.Handler;

import com.inmobi.media.T1;
import com.inmobi.media.Z1;

import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener;

/**
 * 三引用参数的 Runnable，用于 {@code Z1.a} 与 {@code InternalGAMFullscreenAd.h}。
 */
public final class TripleArgRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * 构造三参 Runnable。
     *
     * @param first  第一个携带引用。
     * @param second 第二个携带引用。
     * @param third  第三个携带引用。
     * @param kind   分发码。
     */
    public TripleArgRunnable(Object first, Object second, Object third, int kind) {
        // In this class kind is the last constructor argument, not the first as in the
        // two-reference runnables.
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * 按分发码执行对应的调用。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        Object ref = first;
        Object aux = second;
        Object bux = third;
        // Only code 0 selects Z1.a. Every other value goes to InternalGAMFullscreenAd.h, so the
        // three references must fit that branch's types.
        if (caseCode == 0x0) {
            Z1.a((T1) ref, (Z1) aux, (Handler) bux);
        } else {
            InternalGAMFullscreenAd.h((InternalGAMFullscreenAd) ref, (Activity) aux, (InternalGAMFullscreenAdPresentListener) bux);
        }
    }
}
