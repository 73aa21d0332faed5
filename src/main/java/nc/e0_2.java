/*
 * ExoPlayer listener event holding a width and height; invoking it calls onSurfaceSizeChanged with
 * both on the given listener.
 */
package nc;

public final class e0_2 implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int a;
    public final int b;

    public e0_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public final void invoke(Object o) {
        ((com.google.android.exoplayer2.Player.Listener) o).onSurfaceSizeChanged(a, b);
    }
}
