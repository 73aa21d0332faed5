// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

// Every step of a load ends in a failed result.
public class NativeAdLoader {
    static Object failure() {
        return ResultKt.createFailure(new IllegalStateException("Moloco ads are not available"));
    }

    public Object load(Object adUnitId, Object bidResponse, Object callback, Continuation continuation) {
        return failure();
    }

    public static Object handleBidParsing(Object bidResponse, NativeAdLoader loader, Object metric, Object callback, Continuation continuation) {
        return failure();
    }

    public static Object handleOrtbParsing(NativeAdLoader loader, Object ortbResponse, Object metric, Object callback, Continuation continuation) {
        return failure();
    }

    public static Object fetchAssets(NativeAdLoader loader, Object assets, long timeout, Continuation continuation) {
        return failure();
    }
}
