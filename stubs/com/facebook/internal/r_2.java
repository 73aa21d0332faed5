// Stand-in for a Facebook SDK internal: the SDK never starts, so nothing reaches it.
package com.facebook.internal;

public final class r_2 {
    public static final r_2 a = new r_2();

    public interface b_2 {
        void a();
    }
}
