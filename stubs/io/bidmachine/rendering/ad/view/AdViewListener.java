// Stand-in for the BidMachine rendering SDK's ad view listener: an ad never renders, so it is never told anything.
package io.bidmachine.rendering.ad.view;

public interface AdViewListener {
}
