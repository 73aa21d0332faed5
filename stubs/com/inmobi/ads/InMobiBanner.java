// Stand-in for the InMobi SDK's banner ad: the SDK never initialises here, so no request goes out and no ad loads.
package com.inmobi.ads;

import java.util.Map;

public class InMobiBanner {
    public void setExtras(Map<String, String> extras) {
    }

    public void setKeywords(String keywords) {
    }

    // Without an initialised SDK the bid response is never sent for rendering.
    public void load(byte[] response) {
    }
}
