package app.topics;

import android.adservices.topics.GetTopicsRequest;

/**
 * Factory for the Builder of GetTopicsRequest.
 */
public final class TopicsRequestFactory {

    /**
     * Get a builder for GetTopicsRequest.
     */
    public static GetTopicsRequest.Builder newBuilder() {
        // Each call returns a new builder, so callers never share builder state.
        return new GetTopicsRequest.Builder();
    }
}
