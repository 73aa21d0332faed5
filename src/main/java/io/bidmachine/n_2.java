/*
 * Defers calling BidMachine.a with the stored string and flag until get is invoked.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class n_2 implements LazyValue {

    public final boolean a;
    public final String b;

    public n_2(boolean a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object get() {
        return BidMachine.a(b, a);
    }
}
