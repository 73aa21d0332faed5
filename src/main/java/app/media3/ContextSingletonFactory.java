/*
 * A Supplier whose result depends on kind. Kind 0 yields the player's process-wide bandwidth meter
 * for the stored context, and any other kind reads the stored AtomicBoolean.
 */
package app.media3;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.common.base.Supplier;

public final class ContextSingletonFactory implements Supplier {
    public final int kind;
    public final Object source;

    public ContextSingletonFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                {
                    Context context = (Context) this.source;
                    // The player's shared bandwidth meter: created on first use, later contexts are
                    // ignored.
                    return DefaultBandwidthMeter.getSingletonInstance(context);
                }
            default:
                // Reads the flag at call time and boxes it, so each get sees the latest value set
                // elsewhere.
                return ((AtomicBoolean) this.source).get();
        }
    }
}
