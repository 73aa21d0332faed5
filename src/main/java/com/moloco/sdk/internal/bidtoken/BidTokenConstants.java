package com.moloco.sdk.internal.bidtoken;

import coroutines.context.c1_2;

import org.jetbrains.annotations.NotNull;

/** Constants for Bid Token. */
public final class BidTokenConstants {
    /**
     * Read once when this class initializes; every user sees the same dispatcher object.
     */
    @NotNull
    public static final nt.b_2 dispatcher = c1_2.c;
}
