// Stand-in for the BidMachine SDK's contextual data message: no ad request is ever built, so nothing is sent.
package io.bidmachine.protobuf.sdk;

public final class ContextualData {
    private ContextualData() {
    }

    public static final class ImpressionData {
        private ImpressionData() {
        }

        public static final class Builder {
        }
    }
}
