// Stand-in for the BidMachine rendering SDK: an ad never renders, so nothing reaches it.
package io.bidmachine.rendering.ad.view;

public final class AdView {
}
