// Stand-in for the BidMachine SDK's error type: no BidMachine ad ever loads.
package io.bidmachine.utils;

public class BMError {
}
