package com.moloco.sdk.internal.publisher.nativead;

import hs.m;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Continuation state of NativeAdLoader.load. */
@os.e_2(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {99},
        m = "load-BWLJW6A"
)
public final class LoadAdContinuation extends os.c_2 {
    // Only the result and the state are kept, so load holds no other values across its suspension.
    public Object result;

    public int state;

    public final NativeAdLoader loader;

    public LoadAdContinuation(NativeAdLoader loader, f_2<? super LoadAdContinuation> continuation) {
        super((f_2) continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumption so load continues from the saved state.
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.loader.load(null, null, null, this);
        return outcome == ns.a_2.COROUTINE_SUSPENDED ? outcome : new m(outcome);
    }
}
