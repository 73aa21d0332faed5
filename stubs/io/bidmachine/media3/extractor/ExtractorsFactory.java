// Stand-in for BidMachine's copy of media3 ExtractorsFactory: its ad video player never plays.
package io.bidmachine.media3.extractor;

public interface ExtractorsFactory {
}
