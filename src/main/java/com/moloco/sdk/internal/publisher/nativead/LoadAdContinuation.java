package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Continuation state of NativeAdLoader.load. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {99},
        m = "load-BWLJW6A"
)
public final class LoadAdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // Only the result and the state are kept, so load holds no other values across its suspension.
    public Object result;

    public int state;

    public final NativeAdLoader loader;

    public LoadAdContinuation(NativeAdLoader loader, Continuation<? super LoadAdContinuation> continuation) {
        super((Continuation) continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumption so load continues from the saved state.
        this.state |= Integer.MIN_VALUE;
        Object outcome = this.loader.load(null, null, null, this);
        // kotlin.Result's box has no Java name, so a finished outcome passes up unboxed, like a
        // suspended one (the SDK stand-in never suspends).
        return outcome;
    }
}
