// Stand-in for the cloud scan SDK: the server regions.
package com.lorlebex.sdk.data;

public enum d_2 {
    INTL
}
