// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.core;

public interface VisibilitySource {
}
