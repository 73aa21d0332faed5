// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.acm.http;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

// No metrics are ever sent: every request ends in a failed result.
public class PostMetricsRequestImpl {
    public Serializable makeMetricsRequest(long timestamp, Object request, Object configure, Continuation continuation) {
        return (Serializable) ResultKt.createFailure(new IllegalStateException("Moloco metrics are not available"));
    }
}
