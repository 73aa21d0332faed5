// Stand-in for BidMachine's copy of media3 MediaLoadData: its ad video player never loads.
package io.bidmachine.media3.exoplayer.source;

public final class MediaLoadData {
}
