package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdLoadError;
import com.moloco.sdk.internal.ortb.model.AdResponse;
import com.moloco.sdk.internal.publisher.AdLoadCallback;

import coroutines.context.m0_2;

import hs.b0_2;
import hs.n_2;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vs.p_2;

/** Coroutine body that reports a failed ad load to the callback. */
@os.e_2(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2",
        f = "NativeAdLoader.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FireAdLoadFailedEventOnUiThread extends os.i_2 implements p_2 {
    // The three captured values are copied into each new instance by create, so each run sees the
    // same callback, error and response.
    public FireAdLoadFailedEventOnUiThread(AdLoadCallback callback, AdLoadError error, AdResponse adResponse, f_2<? super FireAdLoadFailedEventOnUiThread> continuation) {
        super(2, (f_2) continuation);
        this.callback = callback;
        this.error = error;
        this.adResponse = adResponse;
    }

    public final AdLoadCallback callback;

    public final AdLoadError error;

    public final AdResponse adResponse;

    @Override
    @NotNull
    public final f_2 create(@Nullable Object value, @NotNull f_2 continuation) {
        return (f_2)(new FireAdLoadFailedEventOnUiThread(callback, error, adResponse, continuation));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance through create and starts it with b0_2.a. The body only passes
        // that value to n_2.b before calling the callback.
        return ((FireAdLoadFailedEventOnUiThread)this.create((m0_2)p1, (f_2)p2)).invokeSuspend(b0_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        ns.a_2 suspended = ns.a_2.COROUTINE_SUSPENDED;
        n_2.b(result);
        // The body never suspends and reports the failure exactly once per run.
        this.callback.onAdLoadFailed(this.error, this.adResponse);
        return b0_2.a;
    }
}
