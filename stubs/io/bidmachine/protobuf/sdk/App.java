// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.protobuf.sdk;

import com.explorestack.protobuf.adcom.Context;

// The SDK's own app message, with only the release section the app's builder sets; nothing is ever sent.
public final class App {
    private App() {
    }

    public static final class Builder {
        private Context.App.Release release;

        public Builder setRelease(Context.App.Release release) {
            this.release = release;
            return this;
        }
    }
}
