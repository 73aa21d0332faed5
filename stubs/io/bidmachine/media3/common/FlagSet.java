// Stand-in for the BidMachine SDK's copy of media3: no ad video ever plays, so these are never reached.
package io.bidmachine.media3.common;

public final class FlagSet {
}
