// Stand-in for the BidMachine SDK's bundled protobuf: a message or its builder.
package com.explorestack.protobuf;

public interface MessageOrBuilder {
}
