// Stand-in for the cloud scan SDK: an app to be checked, as the SDK takes it.
package com.lorlebex.sdk.data;

/** a: the package name, c: the version, b_4: the MD5 of the APK. */
public final class c_2 {
    public String a;
    public String c;
    public String b_4;
}
