// Stand-in for the BidMachine SDK: no ad ever loads, so these are never reached.
package io.bidmachine.rendering.model;

// Binds one side of an element to a side of a named element.
public class SideBindParams {
    private final String targetName;
    private final SideType targetSideType;

    public SideBindParams(String targetName, SideType targetSideType) {
        this.targetName = targetName;
        this.targetSideType = targetSideType;
    }

    public String getTargetName() {
        return targetName;
    }

    public SideType getTargetSideType() {
        return targetSideType;
    }
}
