// Stand-in for the BidMachine SDK's copy of media3: no ad video ever plays, so these are never reached.
package io.bidmachine.media3.extractor.text.cea;

import io.bidmachine.media3.decoder.DecoderOutputBuffer;

public class b_2 {

    public abstract static class c_2 extends DecoderOutputBuffer {
    }
}
