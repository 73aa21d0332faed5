package nc;

public final class e0_2 implements ne.t_2.a_2 {
    public final int a;
    public final int b;

    public e0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    /**
     * Passes the stored width and height unchanged to each listener.
     */
    @Override
    public final void invoke(Object o) {
        ((o2_2.c_2) o).onSurfaceSizeChanged(a, b);
    }
}
