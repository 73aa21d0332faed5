package detection;

/** A page the media detector loads in its background WebView, with the request headers as JSON. */
public final class BgLoadRequest {
    public final String url;
    public final String headers;

    public BgLoadRequest(String url, String headers) {
        this.url = url;
        this.headers = headers;
    }
}
