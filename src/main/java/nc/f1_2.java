package nc;

import android.content.Context;

import com.google.common.base.Supplier;

import io.bidmachine.media3.exoplayer.ExoPlayer;

public final class f1_2 implements Supplier {
    public final int a;
    public final Object b;

    public f1_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object get() {
        // Every kind treats b as a Context and builds through ExoPlayer.Builder.k.
        switch (a) {
            // case 0: ExoPlayer's internal player field is the library's own and no app code builds this class for it.
            default:
                return ExoPlayer.Builder.k((Context) b);
        }
    }
}
