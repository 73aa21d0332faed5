// Stand-in for the BidMachine SDK: no ad ever loads.
package com.explorestack.protobuf.adcom;

public enum ConnectionType {
    CONNECTION_TYPE_INVALID, CONNECTION_TYPE_WIRED, CONNECTION_TYPE_WIFI, CONNECTION_TYPE_CELLULAR
}
