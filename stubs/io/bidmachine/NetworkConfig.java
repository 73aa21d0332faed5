// Stand-in for the BidMachine SDK's network config: no ad network is ever configured.
package io.bidmachine;

public class NetworkConfig {
}
