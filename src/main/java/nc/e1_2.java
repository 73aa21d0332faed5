/*
 * ExoPlayer listener event that hands the stored flag to the given listener's
 * onSkipSilenceEnabledChanged when invoked.
 */
package nc;

public final class e1_2 implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final boolean a;

    public e1_2(boolean enabled) {
        this.a = enabled;
    }

    @Override
    public final void invoke(Object o) {
        ((com.google.android.exoplayer2.Player.Listener) o).onSkipSilenceEnabledChanged(a);
    }
}
