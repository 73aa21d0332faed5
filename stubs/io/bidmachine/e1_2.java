// Stand-in for the BidMachine SDK: no ad ever loads, so this is never reached.
package io.bidmachine;

import com.explorestack.protobuf.MessageOrBuilder;

public class e1_2 {
    public static Object a(String name, MessageOrBuilder message) {
        return null;
    }
}
