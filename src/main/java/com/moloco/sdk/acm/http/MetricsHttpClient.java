package com.moloco.sdk.acm.http;

import hs.b0_2;
import hs.m;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vs.l_2;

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
            @NotNull l_2<? super n_2, b0_2> configureAdapter,
            @NotNull f_2<? super m<String>> continuation
    );
}
