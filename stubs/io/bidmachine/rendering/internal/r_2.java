// Stand-in for the BidMachine SDK's renderer: no ad is ever rendered, so this is never reached.
package io.bidmachine.rendering.internal;

public class r_2 {
    // The renderer's posted step; with no ad there is nothing to do.
    public void m() {
    }
}
