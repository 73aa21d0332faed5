package nc;

public final class e1_2 implements ne.t_2.a_2 {
    public final boolean a;

    public e1_2(boolean enabled) {
        this.a = enabled;
    }

    /**
     * Passes the stored flag unchanged to each listener.
     */
    @Override
    public final void invoke(Object o) {
        ((o2_2.c_2) o).onSkipSilenceEnabledChanged(a);
    }
}
