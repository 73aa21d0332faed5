// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.utils;

public interface ThrowableRunnable {
    void run() throws Throwable;
}
