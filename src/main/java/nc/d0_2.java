package nc;

public final class d0_2 implements hg.o_2 {
    public final w2_2 a;

    public d0_2(q_2 value) {
        a = value;
    }

    @Override
    public final Object get() {
        // Always returns the object passed to the constructor.
        return a;
    }
}
