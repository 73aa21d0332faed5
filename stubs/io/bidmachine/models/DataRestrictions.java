// Stand-in for the BidMachine SDK: no ad ever loads.
package io.bidmachine.models;

public interface DataRestrictions {
    boolean canSendDeviceInfo();

    boolean canSendIfa();
}
