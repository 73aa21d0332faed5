package nc;

import android.content.Context;

import io.bidmachine.media3.exoplayer.ExoPlayer;

public final class f1_2 implements hg.o_2 {
    public final int a;
    public final Object b;

    public f1_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object get() {
        // Kind 0 treats b as h1_2. Any other kind treats b as a Context and builds through
        // ExoPlayer.Builder.k.
        switch (a) {
            case 0:
                return ((h1_2) b).z;
            default:
                return ExoPlayer.Builder.k((Context) b);
        }
    }
}
