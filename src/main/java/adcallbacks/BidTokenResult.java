package adcallbacks;

/**
 * Told when an ad network has finished starting up for a bid token request.
 */
public interface BidTokenResult {
}
