// Stand-in for the Facebook SDK's graph request: no request is ever sent, so its callback never fires.
package com.facebook;

public class f_2 {
    public interface b_2 {
        void b(j_2 response);
    }
}
