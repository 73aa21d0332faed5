// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine;

public class NetworkAdUnit {
}
