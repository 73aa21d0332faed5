package http;

/**
 * An HTTP request: the method, headers and body that go to the device.
 */
public class HttpRequest extends HttpMessage {
    public String method = "GET";
}
