// Stand-in for the BidMachine SDK's API request: no request is ever sent, so there is no failure to describe.
package io.bidmachine;

import java.net.URLConnection;

public class ApiRequest {
    public static Object a(Throwable error, URLConnection connection) {
        return null;
    }
}
