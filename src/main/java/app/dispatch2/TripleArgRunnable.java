package app.dispatch2;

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
        // 0 (InMobi handler task) and the rest (BidMachine GAM fullscreen show) were SDK internals that
        // no app code creates.
    }
}
