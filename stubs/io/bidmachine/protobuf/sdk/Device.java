// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.protobuf.sdk;

import com.explorestack.protobuf.adcom.Context;

// The SDK's own device message, with only the connection the app's builder sets; nothing is ever sent.
public final class Device {
    private Device() {
    }

    public static final class Builder {
        private Context.Device.Connection connection;

        public Builder setConnection(Context.Device.Connection connection) {
            this.connection = connection;
            return this;
        }
    }
}
