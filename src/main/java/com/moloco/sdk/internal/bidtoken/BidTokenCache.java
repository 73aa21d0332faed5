package com.moloco.sdk.internal.bidtoken;

/** Holds bid tokens in a shared static array. */
public final class BidTokenCache implements BidTokenSource {
    /**
     * Static and without an initializer, so it is null until assigned and shared by every
     * instance.
     */
    public static String[] tokens;
}
