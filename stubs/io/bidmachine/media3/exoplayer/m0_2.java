// Stand-in for the BidMachine SDK's copy of media3: no ad video ever plays, so these are never reached.
package io.bidmachine.media3.exoplayer;

public class m0_2 {
    public interface a_2 {
        m0_2 create(n0_2 info, long time);
    }
}
