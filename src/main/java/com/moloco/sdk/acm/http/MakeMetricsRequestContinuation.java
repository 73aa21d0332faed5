package com.moloco.sdk.acm.http;

import hs.m;

import java.io.Serializable;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import wq.y_2;

/** Continuation state of PostMetricsRequestImpl.makeMetricsRequest. */
@os.e_2(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {133, 82}, m = "makeMetricsRequest-BWLJW6A")
public final class MakeMetricsRequestContinuation extends os.c_2 {
    public PostMetricsRequestImpl savedClient;
    public y_2 savedRequest;
    public Object result;
    public int state;
    public final PostMetricsRequestImpl client;

    public MakeMetricsRequestContinuation(PostMetricsRequestImpl client, f_2<? super MakeMetricsRequestContinuation> continuation) {
        super((f_2) continuation);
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
        // A suspended outcome passes up unwrapped so the caller keeps waiting; only a finished
        // outcome is wrapped in m.
        if (outcome == ns.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        } else {
            m wrapped = new m(outcome);
            return wrapped;
        }
    }
}
