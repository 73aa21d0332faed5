// Stand-in for the BidMachine SDK's copy of media3 Bundleable: a value that a Creator rebuilds from a Bundle.
package io.bidmachine.media3.common;

import android.os.Bundle;

public interface Bundleable {
    /** Rebuilds an instance from a Bundle. */
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
