// Stand-in for a BidMachine SDK internal (its impression data filler): no ad request is ever built, so nothing is filled in.
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;

public final class h1_2 {
    public static void c(ContextualData.ImpressionData.Builder builder, Object value) {
    }
}
