// Stand-in for the BidMachine SDK's LazyValue: a value computed when first asked for.
package io.bidmachine.utils.lazy;

public interface LazyValue<T> {
    T get();
}
