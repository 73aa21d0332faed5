// Stand-in for the BidMachine SDK's copy of media3 decoder reuse evaluation: no ad video ever plays.
package io.bidmachine.media3.exoplayer;

public final class DecoderReuseEvaluation {
}
