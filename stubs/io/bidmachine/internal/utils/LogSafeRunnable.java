// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.internal.utils;

public interface LogSafeRunnable extends Runnable {
}
