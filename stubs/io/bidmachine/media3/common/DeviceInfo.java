// Stand-in for BidMachine's copy of media3 DeviceInfo: its ad video player never plays.
package io.bidmachine.media3.common;

public final class DeviceInfo {
}
