/*
 * Holds two public strings with no behavior of its own.
 */
package com.lorlebex.sdk.data;

public final class e_2 {
    public String a;
    public String b;
}
