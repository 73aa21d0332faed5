/*
 * Holds the suspended state of NativeAdLoader.handleBidParsing, which has two suspension points.
 * The callback, bid response and metric event are kept in fields across those points.
 * invokeSuspend records the resume value, marks the state and calls handleBidParsing again with
 * this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.MetricEvent;
import com.moloco.sdk.internal.publisher.AdLoadCallback;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Continuation state of NativeAdLoader.handleBidParsing. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {143, 159},
        m = "handleBidParsing-BWLJW6A"
)
public final class HandleBidParsingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AdLoadCallback callback;

    // Kept as Object so any response value can be held across a suspension.
    public Object bidResponse;

    // Holds a MetricEvent despite its name.
    public MetricEvent client;

    public Object result;

    // Its sign bit is set on each resume.
    public int state;

    public final NativeAdLoader loader;

    public HandleBidParsingContinuation(NativeAdLoader loader, Continuation<? super HandleBidParsingContinuation> continuation) {
        super((Continuation) continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Passes null placeholders for the real arguments; handleBidParsing receives this object
        // in the last position.
        Object outcome = NativeAdLoader.handleBidParsing(null, this.loader, null, null, this);
        // kotlin.Result's box has no Java name, so a finished outcome passes up unboxed, like a
        // suspended one (the SDK stand-in never suspends).
        return outcome;
    }
}
