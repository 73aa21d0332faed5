/*
 * Declares a suspending call that asks for bids for one ad unit.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.Result;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** An interface to request bids. */
public interface OrtbBidClient {
    /**
     * Completes with a Result that holds either a BidResponse or the Exception raised while
     * requesting it.
     */
    @Nullable
    Object requestBid(@NotNull String adUnitId, @NotNull Continuation<? super Result<BidResponse, Exception>> continuation);
}
