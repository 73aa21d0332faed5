// Stand-in for the Vungle SDK's bid token callback: the SDK never runs, so it is never called.
package com.vungle.ads;

public interface BidTokenCallback {
}
