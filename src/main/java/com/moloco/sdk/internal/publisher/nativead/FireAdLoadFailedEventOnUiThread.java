/*
 * Coroutine body that reports a failed ad load by calling onAdLoadFailed on the callback with the
 * stored error and ad response. It captures the three values when constructed, and create copies
 * them into each new instance. invokeSuspend never suspends: it checks the resume value, calls the
 * callback once and returns Unit.INSTANCE.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdLoadError;
import com.moloco.sdk.internal.ortb.model.AdResponse;
import com.moloco.sdk.internal.publisher.AdLoadCallback;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function2;

/** Coroutine body that reports a failed ad load to the callback. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2",
        f = "NativeAdLoader.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FireAdLoadFailedEventOnUiThread extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Arity 2 matches the (scope, continuation) pair that Function2 receives.
    public FireAdLoadFailedEventOnUiThread(AdLoadCallback callback, AdLoadError error, AdResponse adResponse, Continuation<? super FireAdLoadFailedEventOnUiThread> continuation) {
        super(2, (Continuation) continuation);
        this.callback = callback;
        this.error = error;
        this.adResponse = adResponse;
    }

    public final AdLoadCallback callback;

    public final AdLoadError error;

    // Passed to onAdLoadFailed together with error; neither value is checked for null here.
    public final AdResponse adResponse;

    @Override
    @NotNull
    public final Continuation create(@Nullable Object value, @NotNull Continuation continuation) {
        // The value argument is ignored, and the callback, error and ad response are carried into
        // the new instance unchanged.
        return (Continuation)(new FireAdLoadFailedEventOnUiThread(callback, error, adResponse, continuation));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance through create and starts it with Unit.INSTANCE. The body only passes
        // that value to ResultKt.throwOnFailure before calling the callback.
        return ((FireAdLoadFailedEventOnUiThread)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure in the resume value is rethrown before the callback runs, so onAdLoadFailed
        // is not called in that case.
        ResultKt.throwOnFailure(result);
        // Runs on whichever thread resumes this body; no dispatcher is chosen in this class.
        this.callback.onAdLoadFailed(this.error, this.adResponse);
        return Unit.INSTANCE;
    }
}
