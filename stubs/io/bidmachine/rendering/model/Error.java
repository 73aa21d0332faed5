// Stand-in for the BidMachine rendering SDK: an ad never renders, so no rendering error is ever made.
package io.bidmachine.rendering.model;

public final class Error {
}
