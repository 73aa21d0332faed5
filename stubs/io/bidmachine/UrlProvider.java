// Stand-in for the BidMachine SDK's URL provider: no ad request is ever sent, so no URL is built.
package io.bidmachine;

public final class UrlProvider {
    public static Object a(String url) {
        return null;
    }
}
