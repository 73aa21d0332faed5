// Stand-in for the BidMachine SDK's network adapter: no ad network is ever set up.
package io.bidmachine;

public abstract class NetworkAdapter {
}
