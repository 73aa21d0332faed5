package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Continuation state of NativeAdLoader.handleOrtbParsing. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {175},
        m = "handleOrtbParsing-BWLJW6A"
)
public final class HandleOrtbParsingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // These fields keep handleOrtbParsing's values across its single suspension point.
    public Object savedResponse;

    public Object savedAdUnit;

    public Object result;

    public int state;

    public final NativeAdLoader loader;

    public HandleOrtbParsingContinuation(NativeAdLoader loader, Continuation<? super HandleOrtbParsingContinuation> continuation) {
        super((Continuation) continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resumption so handleOrtbParsing reuses this frame.
        this.state |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleOrtbParsing(this.loader, null, null, null, this);
        // kotlin.Result's box has no Java name, so a finished outcome passes up unboxed, like a
        // suspended one (the SDK stand-in never suspends).
        return outcome;
    }
}
