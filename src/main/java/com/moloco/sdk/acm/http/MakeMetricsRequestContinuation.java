package com.moloco.sdk.acm.http;

import kotlin.Result;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import wq.y_2;

/** Continuation state of PostMetricsRequestImpl.makeMetricsRequest. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {133, 82}, m = "makeMetricsRequest-BWLJW6A")
public final class MakeMetricsRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PostMetricsRequestImpl savedClient;
    public y_2 savedRequest;
    public Object result;
    public int state;
    public final PostMetricsRequestImpl client;

    public MakeMetricsRequestContinuation(PostMetricsRequestImpl client, Continuation<? super MakeMetricsRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.client = client;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as a resumption, so makeMetricsRequest continues
        // from the saved state instead of starting over.
        this.state |= Integer.MIN_VALUE;
        Serializable outcome = this.client.makeMetricsRequest(0L, null, null, this);
        // kotlin.Result's box has no Java name, so a finished outcome passes up unboxed, like a
        // suspended one (the SDK stand-in never suspends).
        return outcome;
    }
}
