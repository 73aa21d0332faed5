/*
 * Holds the suspended state of NativeAdLoader.fetchAssets so the call can be resumed. The fields
 * carry values across the suspension, and invokeSuspend re-enters fetchAssets with this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.MetricEvent;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Continuation state of NativeAdLoader.fetchAssets. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {239},
        m = "fetchAssets-8Mi8wO0"
)
public final class FetchAssetsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // Saved across the suspension point together with adUnitId and request.
    public NativeAdLoader savedLoader;

    public String adUnitId;

    public MetricEvent request;

    public Object result;

    // Its sign bit is set on each resume.
    public int state;

    public final NativeAdLoader loader;

    public FetchAssetsContinuation(NativeAdLoader loader, Continuation<? super FetchAssetsContinuation> continuation) {
        super((Continuation) continuation);
        this.loader = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Re-enters with null and 0L placeholders; the values fetchAssets needs come from this
        // object's fields.
        return NativeAdLoader.fetchAssets(this.loader, null, 0L, this);
    }
}
