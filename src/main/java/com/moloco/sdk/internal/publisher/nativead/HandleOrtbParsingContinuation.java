package com.moloco.sdk.internal.publisher.nativead;

import hs.m;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Continuation state of NativeAdLoader.handleOrtbParsing. */
@os.e_2(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {175},
        m = "handleOrtbParsing-BWLJW6A"
)
public final class HandleOrtbParsingContinuation extends os.c_2 {
    // These fields keep handleOrtbParsing's values across its single suspension point.
    public Object savedResponse;

    public Object savedAdUnit;

    public Object result;

    public int state;

    public final NativeAdLoader loader;

    public HandleOrtbParsingContinuation(NativeAdLoader loader, f_2<? super HandleOrtbParsingContinuation> continuation) {
        super((f_2) continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumption so handleOrtbParsing reuses this frame.
        this.state |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleOrtbParsing(this.loader, null, null, null, this);
        // Only a finished outcome is wrapped in m; a suspended one passes through.
        return outcome == ns.a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
