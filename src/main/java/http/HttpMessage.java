package http;

import java.util.LinkedHashMap;

/**
 * One HTTP message as the cast control (UPnP, SOAP over HTTP) exchanges it: its headers, in the
 * order set, and its body.
 */
public class HttpMessage {
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public byte[] body = new byte[0];

    public final void setContentType(String contentType) {
        headers.put("Content-Type", contentType);
    }
}
