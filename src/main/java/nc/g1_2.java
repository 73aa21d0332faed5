/*
 * Relays sleep and wakeup to its owner: setting H true, or sending message 2 via h.
 */
package nc;

public final class g1_2 implements t2_2.a_2 {
    public final h1_2 a;

    public g1_2(h1_2 owner) {
        this.a = owner;
    }

    @Override
    public final void onSleep() {
        a.H = true;
    }

    @Override
    public final void onWakeup() {
        a.h.sendEmptyMessage(2);
    }
}
