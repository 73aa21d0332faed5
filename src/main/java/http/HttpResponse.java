package http;

/**
 * An HTTP response: the headers and body that come back.
 */
public class HttpResponse extends HttpMessage {

    public HttpResponse() {
    }

    /** Takes over the headers and body of a response read elsewhere. */
    public HttpResponse(HttpResponse response) {
        headers.putAll(response.headers);
        body = response.body;
    }
}
