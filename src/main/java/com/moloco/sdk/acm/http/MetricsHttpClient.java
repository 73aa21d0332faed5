package com.moloco.sdk.acm.http;

import kotlin.Unit;
import kotlin.Result;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import wq.n_2;

/**
 * Interface for making metrics reporting requests.
 */
public interface MetricsHttpClient {
    /**
     * Sends a metrics request.
     *
     * @param request The metrics request to send.
     * @param configureAdapter A lambda applied to the request configuration.
     * @param continuation The coroutine continuation used to suspend and resume execution.
     * @return A result wrapping the response text.
     */
    @Nullable
    Object postMetrics(
            @NotNull MetricsRequest request,
            @NotNull Function1<? super n_2, Unit> configureAdapter,
            @NotNull Continuation<? super Result<String>> continuation
    );
}
