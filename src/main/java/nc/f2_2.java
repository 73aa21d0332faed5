package nc;

import android.util.Pair;

public final class f2_2 implements Runnable {
    public final i2_2.a_2 a;
    public final Pair b;
    public final qd.r_2 c;
    public final qd.u_2 d;

    public f2_2(i2_2.a_2 listener, Pair pair, qd.r_2 event, qd.u_2 data) {
        a = listener;
        this.b = pair;
        this.c = event;
        this.d = data;
    }

    @Override
    public final void run() {
        // The dispatcher is read when run executes, not at construction.
        qd.d0_2 dispatcher = a.this$0.h;
        // The pair must hold an Integer and a qd.x_2.b_2, or the casts fail.
        dispatcher.z((Integer) b.first, (qd.x_2.b_2) b.second, c, d);
    }
}
